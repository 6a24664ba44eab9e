/*
 * Two media kinds; allTypes builds a new array of both on each call.
 */
package model.media;

public enum MediaType2 {
    IMAGE,
    VIDEO;

    private MediaType2() {
    }

    public static final MediaType2[] allTypes() {
        return new MediaType2[]{IMAGE, VIDEO};
    }
}
