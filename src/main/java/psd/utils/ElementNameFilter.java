/*
 * Accepts only elements whose layer name exactly equals the given name; null elements, null layer
 * names or a null filter name never match.
 */
package psd.utils;

import psd.Element;

public class ElementNameFilter implements ElementFilter {
	protected String layerName;

	public ElementNameFilter(String layerName) {
		super();
		this.layerName = layerName;
	}

	@Override
	public boolean accept(Element element) {
		return element != null && element.layerName != null ? element.layerName
				.equals(layerName) : false;
	}
}
