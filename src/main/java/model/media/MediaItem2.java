/*
 * Serializable holder for one media entry: a kind, a display name and a path. A new instance
 * starts as an IMAGE with an empty name and path, and each setter throws on null before assigning.
 */
package model.media;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MediaItem2 implements Serializable {
    @NotNull
    public MediaType2 mediaType;
    @NotNull
    public String name;
    @NotNull
    public String path;

    public MediaItem2() {
        this.mediaType = MediaType2.IMAGE;
        this.name = "";
        this.path = "";
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getPath() {
        return this.path;
    }

    @NotNull
    public final MediaType2 getMediaType() {
        return this.mediaType;
    }

    /**
     * The null check guards only the setters; the public fields can still be assigned directly,
     * null included.
     */
    public final void setName(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPath(@NotNull String path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    public final void setMediaType(@NotNull MediaType2 mediaType) {
        Intrinsics.checkNotNullParameter(mediaType, "<set-?>");
        this.mediaType = mediaType;
    }
}
