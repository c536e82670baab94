/*
 * Takes either a message or a cause; as a RuntimeException it needs no throws clause.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hw;

/**
 * Unchecked failure of a reflective call made through Reflector.
 */
public class ReflectionException extends RuntimeException {

    public ReflectionException(String message) {
        super(message);
    }

    public ReflectionException(Throwable cause) {
        super(cause);
    }
}
