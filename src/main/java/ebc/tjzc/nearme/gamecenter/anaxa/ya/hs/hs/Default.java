/*
 * Defines a field annotation with no elements, kept at run time so reflection can read it.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.hs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( value = ElementType.FIELD )
public @interface Default
{

}
