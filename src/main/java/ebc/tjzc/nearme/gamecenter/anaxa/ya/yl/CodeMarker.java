package ebc.tjzc.nearme.gamecenter.anaxa.ya.yl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a generated type.
 */
@Target(ElementType.TYPE)
public @interface CodeMarker {
}
