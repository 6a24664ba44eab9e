/*
 * Holds a single shared INSTANCE of a class that has no other members.
 */
package app.crypto2;

public final class CipherHolder {

    public static final CipherHolder INSTANCE = new CipherHolder();
}
