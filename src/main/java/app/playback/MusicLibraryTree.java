/*
 * Keeps an in-memory browse tree of songs and playlists in three maps: media items by id, ordered
 * child-id lists per parent id, and ordered song-id lists per playlist. The constructor and reset
 * seed a root that lists four category ids, an empty all-songs list and one default playlist
 * listed under the playlists node. Songs enter through addItem, which records the item, lists it
 * once under all songs and can also append it to the default playlist. Each playlist's song list
 * is kept in step in both children and playlistItems. Every read and write locks on the instance,
 * and list reads hand back fresh lists rather than the live map values.
 */
package app.playback;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import com.google.common.collect.ImmutableList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MusicLibraryTree {
    public static final String ROOT_ID = "root";
    public static final String ALL_SONGS_ID = "all_songs";
    public static final String PLAYLISTS_ID = "playlists";
    public static final String ARTISTS_ID = "artists";
    public static final String ALBUMS_ID = "albums";
    public static final Companion Companion = new Companion(null);
    /**
     * Fixed order of the root's children. ARTISTS_ID and ALBUMS_ID appear here, but no children
     * list is ever created for them, so getChildren and getChildrenPage give empty results for
     * those ids.
     */
    public static final List<String> ROOT_CHILDREN = CollectionsKt.listOf(ALL_SONGS_ID, PLAYLISTS_ID, ARTISTS_ID, ALBUMS_ID);
    /**
     * Id to item for songs and playlists alike. A playlist's browsable item lives here so that ids
     * under PLAYLISTS_ID can be resolved to items, and LinkedHashMap keeps insertion order.
     */
    public final Map<String, MediaItem> mediaItems = new LinkedHashMap<>();
    /**
     * Parent id to ordered child ids. For a playlist it mirrors playlistItems, and it is what
     * getChildren and getChildrenPage read.
     */
    public final Map<String, List<String>> children = new LinkedHashMap<>();
    /**
     * Playlist id to ordered song ids, with duplicates allowed. getPlaylistItems reads this map,
     * and having a key here is what marks an id as a playlist for addToPlaylist and removeItem.
     */
    public final Map<String, List<String>> playlistItems = new LinkedHashMap<>();
    /**
     * Id of the playlist that addItem appends to when addToDefault is true; the constructor and
     * reset both build a playlist under this id.
     */
    public String defaultPlaylistId = "default_playlist";

    public MusicLibraryTree() {
        children.put(ROOT_ID, CollectionsKt.toMutableList(ROOT_CHILDREN));
        children.put(ALL_SONGS_ID, new ArrayList<>());
        children.put(PLAYLISTS_ID, new ArrayList<>());
        // The default playlist gets a fixed title and is registered in all three maps, so it can
        // be browsed, listed and filled straight away.
        MediaItem item = buildPlaylistItem("\u9ed8\u8ba4\u64ad\u653e\u5217\u8868", defaultPlaylistId);
        mediaItems.put(defaultPlaylistId, item);
        children.get(PLAYLISTS_ID).add(defaultPlaylistId);
        children.put(defaultPlaylistId, new ArrayList<>());
        playlistItems.put(defaultPlaylistId, new ArrayList<>());
    }

    // Default argument: addToDefault = true.
    public static String addItem$default(MusicLibraryTree tree, MediaItem mediaItem, boolean addToDefault, int mask, Object unused) {
        // Only bit 2 of the mask is read; when it is set, the passed addToDefault is ignored and
        // true is used.
        return tree.addItem(mediaItem, (mask & 2) != 0 ? true : addToDefault);
    }

    // Default argument: addToDefault = true.
    public static List addItems$default(MusicLibraryTree tree, List mediaItems, boolean addToDefault, int mask, Object unused) {
        // Same rule as addItem$default: bit 2 forces true for every item in the batch.
        return tree.addItems(mediaItems, (mask & 2) != 0 ? true : addToDefault);
    }

    // Default arguments: page = 0, pageSize = 50.
    public static ImmutableList getChildrenPage$default(MusicLibraryTree tree, String parentId, int page, int pageSize, int mask, Object unused) {
        // Bit 2 selects page 0 and bit 4 selects 50 per page, so mask 6 fetches the first 50
        // children of parentId.
        return tree.getChildrenPage(parentId, (mask & 2) != 0 ? 0 : page, (mask & 4) != 0 ? 50 : pageSize);
    }

    // Default argument: paramInRemoveFunc = true.
    public static boolean removeItem$default(MusicLibraryTree tree, String mediaId, boolean paramInRemoveFunc, int mask, Object unused) {
        // Bit 2 forces true, as in the other helpers.
        return tree.removeItem(mediaId, (mask & 2) != 0 ? true : paramInRemoveFunc);
    }

    /**
     * Stores or replaces the item under its id and returns that id. An item whose mediaId is null
     * or empty gets a generated id, which is computed before the lock is taken because it reads
     * only the item.
     */
    public final String addItem(MediaItem mediaItem, boolean addToDefault) {
        String mediaId = mediaItem.mediaId;
        if (mediaId == null || mediaId.isEmpty()) {
            mediaId = generateMediaId(mediaItem);
        }
        synchronized (this) {
            // An existing entry with the same id is overwritten, so a later item with a matching
            // id replaces the earlier one's metadata.
            mediaItems.put(mediaId, mediaItem);
            // Every song is listed once under ALL_SONGS_ID, even when added again.
            List<String> allSongs = children.get(ALL_SONGS_ID);
            if (!allSongs.contains(mediaId)) {
                allSongs.add(mediaId);
            }
            // Unlike the all-songs list, the default playlist takes the id again on every call, so
            // adding the same song twice lists it twice there.
            if (addToDefault) {
                String playlistId = defaultPlaylistId;
                List<String> ids = playlistItems.get(playlistId);
                // The default playlist's id list is created here if it is missing.
                if (ids == null) {
                    ids = new ArrayList<>();
                    playlistItems.put(playlistId, ids);
                }
                ids.add(mediaId);
                // The children list is kept in step with playlistItems so that browse reads and
                // playlist reads agree.
                List<String> childIds = children.get(defaultPlaylistId);
                if (childIds != null) {
                    childIds.add(mediaId);
                }
            }
        }
        return mediaId;
    }

    /**
     * Adds in input order and returns the ids in that same order. Each addItem call takes the lock
     * on its own, so the batch is not atomic and other threads may act between items.
     */
    public final List<String> addItems(List<MediaItem> mediaItems, boolean addToDefault) {
        List<String> ids = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            ids.add(addItem(item, addToDefault));
        }
        return ids;
    }

    /**
     * Returns true only when playlistId is a known playlist, and appends the song even if it is
     * already there. An unknown song is first registered in the library without going to the
     * default playlist, and this happens even when the playlist turns out to be unknown.
     */
    public final boolean addToPlaylist(MediaItem mediaItem, String playlistId) {
        String mediaId = mediaItem.mediaId;
        if (mediaId == null || mediaId.isEmpty()) {
            mediaId = generateMediaId(mediaItem);
        }
        synchronized (this) {
            if (!mediaItems.containsKey(mediaId)) {
                // addItem locks this same monitor again; Java monitors are reentrant, so the
                // nested call runs without blocking.
                addItem(mediaItem, false);
            }
            if (playlistItems.containsKey(playlistId)) {
                List<String> ids = playlistItems.get(playlistId);
                if (ids != null) {
                    ids.add(mediaId);
                }
                List<String> childIds = children.get(playlistId);
                if (childIds != null) {
                    childIds.add(mediaId);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only the ROOT_ID, ALL_SONGS_ID, PLAYLISTS_ID and default playlist lists are rebuilt here,
     * with the default playlist listed under PLAYLISTS_ID.
     */
    public final void reset() {
        synchronized (this) {
            // Clearing these maps drops the item and playlistItems entry of every playlist made
            // earlier, so addToPlaylist returns false for those ids afterwards.
            mediaItems.clear();
            playlistItems.clear();
            children.put(ROOT_ID, CollectionsKt.toMutableList(ROOT_CHILDREN));
            children.put(ALL_SONGS_ID, new ArrayList<>());
            children.put(PLAYLISTS_ID, new ArrayList<>());
            MediaItem item = buildPlaylistItem("\u9ed8\u8ba4\u64ad\u653e\u5217\u8868", defaultPlaylistId);
            mediaItems.put(defaultPlaylistId, item);
            List<String> playlists = children.get(PLAYLISTS_ID);
            if (playlists != null) {
                playlists.add(defaultPlaylistId);
            }
            children.put(defaultPlaylistId, new ArrayList<>());
            playlistItems.put(defaultPlaylistId, new ArrayList<>());
        }
    }

    /**
     * Every call makes a new id from a random UUID, so two playlists with the same name stay
     * distinct. The new playlist starts empty and is appended after the existing ones under
     * PLAYLISTS_ID.
     */
    public final String createPlaylist(String name) {
        String playlistId = "playlist_" + UUID.randomUUID();
        synchronized (this) {
            MediaItem item = buildPlaylistItem(name, playlistId);
            mediaItems.put(playlistId, item);
            List<String> playlists = children.get(PLAYLISTS_ID);
            if (playlists != null) {
                playlists.add(playlistId);
            }
            playlistItems.put(playlistId, new ArrayList<>());
            children.put(playlistId, new ArrayList<>());
        }
        return playlistId;
    }

    /**
     * Builds the browsable, non-playable item that stands for a playlist; the title is the plain
     * name and the display title adds a fixed prefix. It registers nothing, so callers put the
     * result into mediaItems themselves.
     */
    public final MediaItem buildPlaylistItem(String name, String playlistId) {
        return new MediaItem.Builder().setMediaId(playlistId)
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(name)
                .setDisplayTitle("\u64ad\u653e\u5217\u8868: " + name).setIsPlayable(Boolean.FALSE)
                .setIsBrowsable(Boolean.TRUE).build()).build();
    }

    // Derives an id from the title, artist and URI of the item.
    public final String generateMediaId(MediaItem mediaItem) {
        CharSequence title = mediaItem.mediaMetadata.title;
        String uriText = "";
        String titleText;
        if (title == null || (titleText = title.toString()) == null) {
            titleText = "";
        }
        CharSequence artist = mediaItem.mediaMetadata.artist;
        String artistText;
        if (artist == null || (artistText = artist.toString()) == null) {
            artistText = "";
        }
        MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
        if (localConfiguration != null) {
            Uri uri = localConfiguration.uri;
            if (uri != null) {
                String text = uri.toString();
                if (text != null) {
                    uriText = text;
                }
            }
        }
        // Missing parts count as empty text, and the three parts are joined with no separator
        // before hashing, so any items whose joined text matches get the same id. The hash is
        // printed unsigned so the id never has a minus sign; for example, a hash of -1 yields
        // "song_4294967295".
        return "song_" + Integer.toUnsignedString((titleText + artistText + uriText).hashCode());
    }

    /**
     * Returns a snapshot copy of the child ids, so later changes do not show through, and an
     * unknown parent gives an empty list.
     */
    public final List<String> getChildren(String parentId) {
        List<String> result;
        synchronized (this) {
            List<String> ids = children.get(parentId);
            if (ids == null || (result = CollectionsKt.toList(ids)) == null) {
                result = CollectionsKt.emptyList();
            }
        }
        return result;
    }

    /**
     * Resolves each id under PLAYLISTS_ID to its item in list order, skipping any id with no
     * stored item.
     */
    public final List<MediaItem> getPlaylists() {
        List<MediaItem> result;
        synchronized (this) {
            List<String> ids = children.get(PLAYLISTS_ID);
            if (ids != null) {
                result = new ArrayList<>();
                for (String id : ids) {
                    MediaItem item = mediaItems.get(id);
                    if (item != null) {
                        result.add(item);
                    }
                }
            } else {
                result = CollectionsKt.emptyList();
            }
        }
        return result;
    }

    /**
     * Pages by index over the parent's child ids, with start = page * pageSize and end capped at
     * the list size. For 120 children and pageSize 50, page 2 covers indexes 100 to 119 and
     * returns 20 items, while page 3 starts at 150, past the end, and returns an empty list. Ids
     * with no stored item are skipped, so a page can hold fewer than pageSize items.
     */
    public final ImmutableList<MediaItem> getChildrenPage(String parentId, int page, int pageSize) {
        ImmutableList<MediaItem> result;
        synchronized (this) {
            List<String> ids = children.get(parentId);
            if (ids == null) {
                ids = CollectionsKt.emptyList();
            }
            int start = page * pageSize;
            int end = Math.min(pageSize + start, ids.size());
            if (start >= ids.size()) {
                result = ImmutableList.of();
            } else {
                List<MediaItem> items = new ArrayList<>();
                for (int index = start; index < end; index++) {
                    MediaItem item = mediaItems.get(ids.get(index));
                    if (item != null) {
                        items.add(item);
                    }
                }
                result = ImmutableList.copyOf(items);
            }
        }
        return result;
    }

    /**
     * Returns the stored item itself, or null for an unknown id.
     */
    public final MediaItem getItem(String mediaId) {
        MediaItem item;
        synchronized (this) {
            item = mediaItems.get(mediaId);
        }
        return item;
    }

    /**
     * Reads playlistItems rather than children. Duplicates keep their positions, ids with no
     * stored item are dropped, and an unknown playlist yields an empty list.
     */
    public final List<MediaItem> getPlaylistItems(String playlistId) {
        List<MediaItem> result;
        synchronized (this) {
            List<String> ids = playlistItems.get(playlistId);
            if (ids != null) {
                result = new ArrayList<>();
                for (String id : ids) {
                    MediaItem item = mediaItems.get(id);
                    if (item != null) {
                        result.add(item);
                    }
                }
            } else {
                result = CollectionsKt.emptyList();
            }
        }
        return result;
    }

    /**
     * Counts the entries under ALL_SONGS_ID, where addItem lists each song id once.
     */
    public final int getAllSongsCount() {
        int count;
        synchronized (this) {
            List<String> ids = children.get(ALL_SONGS_ID);
            count = ids != null ? ids.size() : 0;
        }
        return count;
    }

    /**
     * List.remove(Object) drops only the first occurrence, so a song added twice stays listed once
     * after one call. The result reflects playlistItems only, and an unknown playlist returns
     * false.
     */
    public final boolean removeFromPlaylist(String mediaId, String playlistId) {
        boolean removed;
        synchronized (this) {
            List<String> ids = playlistItems.get(playlistId);
            removed = ids != null ? ids.remove(mediaId) : false;
            List<String> childIds = children.get(playlistId);
            if (childIds != null) {
                childIds.remove(mediaId);
            }
        }
        return removed;
    }

    /**
     * An unknown id changes nothing and returns false. Otherwise one occurrence is dropped from
     * each playlist. Besides ALL_SONGS_ID, only children lists whose key also has a playlistItems
     * entry are cleaned.
     */
    public final boolean removeItem(String mediaId, boolean paramInRemoveFunc) {
        synchronized (this) {
            // The map removal serves as both the existence check and the deletion.
            if (mediaItems.remove(mediaId) != null) {
                children.get(ALL_SONGS_ID).remove(mediaId);
                for (List<String> ids : playlistItems.values()) {
                    ids.remove(mediaId);
                }
                for (String playlistId : playlistItems.keySet()) {
                    List<String> childIds = children.get(playlistId);
                    if (childIds != null) {
                        childIds.remove(mediaId);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Holder with no members of its own; the constants live on the outer class.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }
}
