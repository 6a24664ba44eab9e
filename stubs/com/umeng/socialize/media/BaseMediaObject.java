// Stand-in for Umeng share (not served here): common title, description and thumbnail of shared
// media; no share app is present to read them, so they are only accepted.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    public void setTitle(String title) { }
    public void setDescription(String description) { }
    public void setThumb(UMImage thumb) { }
}
