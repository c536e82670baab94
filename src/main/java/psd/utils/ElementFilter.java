/*
 * A single yes-or-no test of whether a layout element is accepted.
 */
package psd.utils;

import psd.Element;

public interface ElementFilter {
	boolean accept(Element element);
}
