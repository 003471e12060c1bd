// Stand-in for the backend's media API: songs, web uploads, videos, TV, likes, plays, comments, hashtags, search.
package standin.backend;

import standin.backend.BackendServer.ApiError;
import standin.backend.BackendServer.Part;
import standin.backend.BackendServer.Req;
import standin.backend.Store.Comment;
import standin.backend.Store.Media;
import standin.backend.Store.Tv;
import standin.backend.Store.User;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static standin.backend.Store.obj;

final class MediaRoutes {
    private static final Map<String, Integer> SPANS = Map.of("all", 0, "today", 1, "last7", 7, "last30", 30, "last365", 365);

    private MediaRoutes() {
    }

    static void register(BackendServer s, Store st) {
        s.get("genre", r -> st.genres.entrySet().stream().map(e -> obj("id", e.getKey(), "name", e.getValue()))
                .collect(Collectors.toList()));

        // song lists (hand-written client: tags as a string)
        s.get("song/recent/*", r -> songs(st, r, all(st, Store.AUDIO).sorted(Store.NEWEST), "string"));
        // read by both clients: the Retrofit one (always with an Authorization header) wants tags as an array
        s.get("song/hottest/{}/*", r -> songs(st, r, since(st, r.var(0)).sorted(st.hottest), r.authHeader() ? "array" : "string"));
        s.get("song/user/{}/*", r -> songs(st, r, st.mediaOf(AccountRoutes.user(st, r.var(0)).id, Set.of("song")).stream(), "string"));
        s.get("song/my/*", r -> songs(st, r, st.mediaOf(r.me().id, Set.of("song")).stream(), "string"));
        s.get("songs/curated/{}/*", r -> songs(st, r, all(st, Store.AUDIO).filter(m -> m.curated).sorted(Store.NEWEST), "string"));
        s.get("interact/faved_by_me/*", r -> {
            User me = r.me();
            return songs(st, r, all(st, Store.AUDIO).filter(m -> m.faves.containsKey(me.id)), "string");
        });

        // combined uploads (hand-written Song and Retrofit CombinedUploadResponse read the same lists)
        s.get("users/combined_uploads/trending/*", r -> songs(st, r, all(st, filter(r)).sorted(st.hottest), "string"));
        s.get("users/{}/following_uploads/*", r -> {
            List<String> idols = st.followedIds(AccountRoutes.user(st, r.var(0)).id);
            return songs(st, r, all(st, filter(r)).filter(m -> idols.contains(m.userId)).sorted(Store.NEWEST), "string");
        });
        s.get("users/{}/uploads/*", r -> songs(st, r, st.mediaOf(AccountRoutes.user(st, r.var(0)).id, filter(r)).stream(), "string"));
        s.get("combined_uploads/liked/*", r -> {
            User me = r.me();
            return songs(st, r, all(st, filter(r)).filter(m -> m.likes.containsKey(me.id))
                    .sorted(Comparator.comparing((Media m) -> m.likes.get(me.id).created).reversed()), "string");
        });
        s.get("combined_uploads/{}", r -> {
            return st.songJson(media(st, r.var(0)), r.user(), "string");
        });
        s.get("crews/following/songs/*", r -> {
            User me = r.me();
            Set<String> ids = new LinkedHashSet<>();
            st.crews.values().stream().filter(c -> c.followers.contains(me.id)).forEach(c -> ids.addAll(c.songs));
            return songs(st, r, ids.stream().map(st.media::get).filter(m -> m != null).sorted(Store.NEWEST), "string");
        });
        s.post("web/uploads", r -> upload(r, st));
        s.post("web/uploads/{}/delete", r -> delete(r, st, r.var(0)));
        s.post("song/remove", r -> delete(r, st, r.need("id")));
        s.post("song/add", r -> addSong(r, st, true));
        s.post("song/update", r -> addSong(r, st, false));

        // shout-out videos
        s.get("videos/global/*", r -> videos(st, r, all(st, Set.of("video_shout_out")).sorted(Store.NEWEST)));
        s.get("followings/videos/*", r -> {
            List<String> idols = st.followedIds(r.me().id);
            return videos(st, r, all(st, Set.of("video_shout_out")).filter(m -> idols.contains(m.userId)).sorted(Store.NEWEST));
        });
        s.get("video/user/{}/*", r -> videos(st, r, st.mediaOf(AccountRoutes.user(st, r.var(0)).id, Set.of("video_shout_out")).stream()));
        s.get("videos/{}", r -> st.videoJson(video(st, r.var(0)), r.user()));
        s.get("video/play/{}", r -> {
            Media v = video(st, r.var(0));
            v.plays++;
            return st.videoJson(v, r.user());
        });

        // likes, faves, reposts, plays
        s.post("common/interact/like", r -> like(r, st, true));
        s.post("common/interact/unlike", r -> like(r, st, false));
        s.post("interact/like/video", r -> like(r, st, true));
        s.post("interact/unlike/video", r -> like(r, st, false));
        s.get("interact/my_likes", r -> relations(st, r.me(), m -> !m.isVideo(), "song_id"));
        s.get("interact/my_video_likes", r -> relations(st, r.me(), Media::isVideo, "video_shout_out_id"));
        s.post("interact/fave", r -> {
            User me = r.me();
            Media m = media(st, r.need("id"));
            return st.relJson(m.faves.computeIfAbsent(me.id, u -> st.rel(u, m.id)), "song_id");
        });
        s.post("interact/unfave", r -> {
            media(st, r.need("id")).faves.remove(r.me().id);
            return obj("success", true);
        });
        s.post("interact/my_faves", r -> {
            User me = r.me();
            return st.media.values().stream().filter(m -> m.faves.containsKey(me.id))
                    .map(m -> st.relJson(m.faves.get(me.id), "song_id")).collect(Collectors.toList());
        });
        s.post("interact/repost", r -> {
            User me = r.me();
            Media m = media(st, r.need("id"));
            return st.relJson(m.reposts.computeIfAbsent(me.id, u -> st.rel(u, m.id)), "song_id");
        });
        s.post("common/interact/play/android", r -> {
            Media m = media(st, r.need("id"));
            m.plays++;
            return obj("play_count", m.plays, "plays", m.plays);
        });

        // comments on songs, uploads and videos
        s.get("common/comments/*", r -> comments(st, media(st, r.need("id")).id));
        s.get("video/comments/{}/*", r -> comments(st, video(st, r.var(0)).id));
        s.post("common/interact/comment", r -> st.commentJson(st.addComment(media(st, r.need("id")).id, r.me().id, message(r))));
        s.post("interact/comment", r -> st.commentJson(st.addComment(media(st, r.need("id")).id, r.me().id, message(r))));
        s.post("common/interact/comment/delete", r -> deleteComment(r, st, media(st, r.need("entity_id")).id));
        s.post("interact/comment_delete", r -> deleteComment(r, st, media(st, r.need("id")).id));

        // hashtags
        s.get("hashtag/trending/*", r -> hashtagNames(st).stream().filter(n -> st.usages(n) > 0 || st.hashtags.containsKey(n))
                .map(st::hashtagJson)
                .sorted(Comparator.comparingInt((Map<String, Object> h) -> (int) h.get("usages")).reversed())
                .collect(Collectors.toList()));
        s.get("hashtag/details/{}", r -> {
            String name = r.var(0).replaceFirst("^#", "").toLowerCase(Locale.ROOT);
            if (!st.hashtags.containsKey(name) && st.usages(name) == 0) {
                throw new ApiError(404, "not_found", "hashtag " + name + " not found");
            }
            return st.hashtagJson(name);
        });
        s.get("hashtag/songs/{}/{}/*", r -> {
            String tag = r.var(0).replaceFirst("^#", "").toLowerCase(Locale.ROOT);
            String sort = r.var(1);
            Stream<Media> list = sort.equals("today") || sort.equals("last7") ? since(st, sort) : all(st, Store.AUDIO);
            list = list.filter(m -> st.tags(m).contains(tag));
            return songs(st, r, list.sorted(sort.equals("latest") ? Store.NEWEST : st.hottest), r.authHeader() ? "array" : "string");
        });

        // search
        s.post("search/songs", r -> {
            String q = query(r);
            List<Integer> genres = genres(r);
            Stream<Media> hits = all(st, Store.AUDIO).filter(m -> genres.isEmpty() || m.genres.stream().anyMatch(genres::contains))
                    .filter(m -> q.isEmpty() || contains(q, m.name, m.description, m.tags, st.users.get(m.userId).username))
                    .sorted(st.hottest);
            return envelope(r, hits.map(m -> st.songJson(m, r.user(), "string")).collect(Collectors.toList()));
        });
        s.post("search/users", r -> {
            String q = query(r);
            List<Integer> genres = genres(r);
            return envelope(r, st.users.values().stream()
                    .filter(u -> genres.isEmpty() || u.genres.stream().anyMatch(genres::contains))
                    .filter(u -> q.isEmpty() || contains(q, u.username, u.name, u.place))
                    .map(u -> st.userJson(u, false, true, false)).collect(Collectors.toList()));
        });

        // editorials
        s.get("language", r -> st.articles.stream().map(a -> a.language).distinct()
                .map(l -> obj("id", l.hashCode() & 0xffff, "name", l)).collect(Collectors.toList()));
        s.get("article/preview/{}", r -> {
            r.me();
            return articles(st, r.var(0), false);
        });
        s.get("article/{}", r -> articles(st, r.var(0), true));

        // TV
        s.get("loudly_tv/*", r -> {
            User viewer = r.user();
            return st.tv.values().stream()
                    .sorted(Comparator.comparing((Tv t) -> !t.featured).thenComparing((Tv t) -> t.created, Comparator.reverseOrder()))
                    .map(t -> st.tvJson(t, viewer)).collect(Collectors.toList());
        });
        s.post("loudly_tv/{}/like", r -> tvLike(r, st, false, true));
        s.post("loudly_tv/{}/unlike", r -> tvLike(r, st, false, false));
        s.post("loudly_tv/{}/like_trivia", r -> tvLike(r, st, true, true));
        s.post("loudly_tv/{}/unlike_trivia", r -> tvLike(r, st, true, false));
        s.post("loudly_tv/{}/play", r -> {
            Tv t = tv(st, r.var(0));
            t.plays++;
            return obj("play_count", t.plays);
        });
        s.get("loudly_tv/{}/comments/*", r -> comments(st, "tv:" + tv(st, r.var(0)).id));
        s.post("loudly_tv/{}/comments", r -> st.commentJson(st.addComment("tv:" + tv(st, r.var(0)).id, r.me().id, message(r))));
        s.post("loudly_tv/comments/{}/delete", r -> {
            User me = r.me();
            for (Map.Entry<String, List<Comment>> e : st.comments.entrySet()) {
                for (Comment c : e.getValue()) {
                    if (Integer.toString(c.id).equals(r.var(0)) && e.getKey().startsWith("tv:")) {
                        if (!c.userId.equals(me.id)) throw new ApiError(403, "access_denied", "only the author can delete a comment");
                        e.getValue().remove(c);
                        return obj("success", true);
                    }
                }
            }
            throw new ApiError(404, "not_found", "comment " + r.var(0) + " not found");
        });
    }

    // ---- helpers ----

    static Media media(Store st, String id) {
        Media m = st.media.get(id);
        if (m == null || !st.users.containsKey(m.userId)) throw new ApiError(404, "not_found", "media " + id + " not found");
        return m;
    }

    private static Media video(Store st, String id) {
        Media m = media(st, id);
        if (!m.isVideo()) throw new ApiError(404, "not_found", "video " + id + " not found");
        return m;
    }

    private static Tv tv(Store st, String id) {
        Tv t = st.tv.get(id);
        if (t == null) throw new ApiError(404, "not_found", "episode " + id + " not found");
        return t;
    }

    private static Stream<Media> all(Store st, Set<String> types) {
        return st.media.values().stream().filter(m -> types.contains(m.type) && st.users.containsKey(m.userId));
    }

    private static Stream<Media> since(Store st, String span) {
        Integer days = SPANS.get(span);
        if (days == null) throw new ApiError(404, "not_found", "unknown timespan " + span);
        Instant from = Instant.now().minus(days, ChronoUnit.DAYS);
        return all(st, Store.AUDIO).filter(m -> days == 0 || m.created.isAfter(from));
    }

    /** The filter query: three flags for classic songs, uploaded songs and videos, shout-outs among them ("110", "001"). */
    private static Set<String> filter(Req r) {
        String f = r.p("filter") == null ? "111" : r.p("filter");
        Set<String> types = new LinkedHashSet<>();
        String[] names = {"song", "web_upload_song", "web_upload_video"};
        for (int i = 0; i < 3; i++) if (f.length() > i && f.charAt(i) == '1') types.add(names[i]);
        if (types.contains("web_upload_video")) types.add("video_shout_out");
        return types;
    }

    private static List<Map<String, Object>> songs(Store st, Req r, Stream<Media> list, String tags) {
        User viewer = r.user();
        return list.map(m -> st.songJson(m, viewer, tags)).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> videos(Store st, Req r, Stream<Media> list) {
        User viewer = r.user();
        return list.map(m -> st.videoJson(m, viewer)).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> comments(Store st, String target) {
        return st.comments.getOrDefault(target, List.of()).stream().filter(c -> st.users.containsKey(c.userId))
                .map(st::commentJson).collect(Collectors.toList());
    }

    private static String message(Req r) {
        String m = r.need("message").trim();
        if (m.isEmpty()) throw new ApiError(400, "invalid_request", "empty message");
        return m;
    }

    private static Object deleteComment(Req r, Store st, String target) {
        User me = r.me();
        String id = r.need("comment_id");
        List<Comment> list = st.comments.getOrDefault(target, new ArrayList<>());
        Comment c = list.stream().filter(x -> Integer.toString(x.id).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "not_found", "comment " + id + " not found"));
        if (!c.userId.equals(me.id) && !st.media.get(target).userId.equals(me.id)) {
            throw new ApiError(403, "access_denied", "only the author can delete a comment");
        }
        list.remove(c);
        return obj("success", true);
    }

    private static Object like(Req r, Store st, boolean like) {
        User me = r.me();
        Media m = media(st, r.need("id"));
        if (like) st.like(m, me.id);
        else m.likes.remove(me.id);
        return obj("success", true);
    }

    private static List<Map<String, Object>> relations(Store st, User me, Predicate<Media> kind, String key) {
        return st.media.values().stream().filter(kind).filter(m -> m.likes.containsKey(me.id))
                .map(m -> st.relJson(m.likes.get(me.id), key)).collect(Collectors.toList());
    }

    private static Object tvLike(Req r, Store st, boolean trivia, boolean like) {
        User me = r.me();
        Tv t = tv(st, r.var(0));
        Set<String> set = trivia ? t.triviaLikes : t.likes;
        if (like) set.add(me.id);
        else set.remove(me.id);
        return obj("success", true);
    }

    private static Object delete(Req r, Store st, String id) {
        User me = r.me();
        Media m = media(st, id);
        if (!m.userId.equals(me.id)) throw new ApiError(403, "access_denied", "only the owner can delete an upload");
        st.media.remove(id);
        st.comments.remove(id);
        st.crews.values().forEach(c -> c.songs.remove(id));
        st.blobs.keySet().removeIf(k -> k.startsWith("media/uploads/" + id + "/"));
        return obj("success", true);
    }

    static String safeName(String name) {
        String n = name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        return n.isEmpty() ? "file" : n;
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : (int) Math.min(Integer.MAX_VALUE, Long.parseLong(s.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Multipart upload of a song or video (chosen by the file's type) with an optional cover image. */
    private static Object upload(Req r, Store st) {
        User me = r.me();
        Part file = r.files.get("file");
        if (file == null || file.bytes.length == 0) throw new ApiError(400, "invalid_request", "the media file is missing");
        String name = safeName(file.filename);
        String lower = (file.contentType + " " + name).toLowerCase(Locale.ROOT);
        boolean video = lower.startsWith("video/") || name.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|mov|3gp|webm|mkv)");
        Media m = new Media();
        m.id = st.newId();
        m.type = video ? "web_upload_video" : "web_upload_song";
        m.userId = me.id;
        m.name = r.p("title") == null || r.p("title").isBlank() ? name : r.p("title");
        m.description = r.p("description") == null ? "" : r.p("description");
        m.duration = number(r.p("duration"));
        m.created = Store.now();
        m.genres.addAll(genres(r));
        List<String> tags = new ArrayList<>();
        for (String w : m.description.split("\\s+")) if (w.matches("#\\w+")) tags.add(w.substring(1).toLowerCase(Locale.ROOT));
        for (String g : indexed(r, "custom_genres")) tags.add(g.replaceAll("\\s+", "").toLowerCase(Locale.ROOT));
        m.tags = String.join(" ", tags);
        if (r.p("song_id") != null && !r.p("song_id").isEmpty()) {
            m.linkedSongId = media(st, r.p("song_id")).id;
            m.startAt = number(r.p("start_at"));
        }
        String type = file.contentType.equals("application/octet-stream") ? (video ? "video/mp4" : "audio/mpeg") : file.contentType;
        m.file = "media/uploads/" + m.id + "/" + name;
        m.mime = type;
        st.blobs.put(m.file, new Store.Blob(type, file.bytes));
        Part cover = r.files.get("cover_file");
        if (cover != null && cover.bytes.length > 0) {
            m.cover = "media/uploads/" + m.id + "/cover-" + safeName(cover.filename);
            st.blobs.put(m.cover, new Store.Blob(cover.contentType, cover.bytes));
        } else {
            m.cover = "media/img/cover-" + m.id + ".png";
        }
        st.media.put(m.id, m);
        return st.songJson(m, me, "string");
    }

    /** song/add (plain fields) and song/update (the client sends no song id, so it updates the latest song). */
    private static Object addSong(Req r, Store st, boolean add) {
        User me = r.me();
        Media m;
        if (add) {
            m = new Media();
            m.id = st.newId();
            m.type = "song";
            m.userId = me.id;
            m.created = Store.now();
            m.file = "media/audio/" + m.id + ".mp3";
            m.mime = "audio/mpeg";
            m.cover = "media/img/cover-" + m.id + ".png";
            st.media.put(m.id, m);
        } else {
            List<Media> mine = st.mediaOf(me.id, Set.of("song"));
            m = r.p("id") != null ? media(st, r.p("id")) : mine.isEmpty() ? null : mine.get(0);
            if (m == null || !m.userId.equals(me.id)) throw new ApiError(404, "not_found", "no song to update");
        }
        if (r.p("name") != null) m.name = r.p("name");
        if (r.p("description") != null) m.description = r.p("description");
        if (r.p("tags") != null) m.tags = r.p("tags");
        if (r.p("duration") != null) m.duration = number(r.p("duration"));
        if (r.p("bpm") != null) m.bpm = number(r.p("bpm"));
        if (r.params.containsKey("genre[]")) m.genres = r.all("genre[]").stream().map(MediaRoutes::number).collect(Collectors.toList());
        Part music = r.files.get("music_file");
        if (music != null && music.bytes.length > 0) {
            m.file = "media/uploads/" + m.id + "/" + safeName(music.filename);
            m.mime = music.contentType;
            st.blobs.put(m.file, new Store.Blob(music.contentType, music.bytes));
        }
        Part cover = r.files.get("cover_image");
        if (cover != null && cover.bytes.length > 0) {
            m.cover = "media/uploads/" + m.id + "/cover-" + safeName(cover.filename);
            st.blobs.put(m.cover, new Store.Blob(cover.contentType, cover.bytes));
        }
        return st.songJson(m, me, "string");
    }

    private static Set<String> hashtagNames(Store st) {
        Set<String> names = new LinkedHashSet<>(st.hashtags.keySet());
        st.media.values().forEach(m -> names.addAll(st.tags(m)));
        return names;
    }

    private static String query(Req r) {
        return r.p("search") == null ? "" : r.p("search").trim().toLowerCase(Locale.ROOT);
    }

    private static List<Integer> genres(Req r) {
        return indexed(r, "genres").stream().map(MediaRoutes::number).collect(Collectors.toList());
    }

    /** The values sent as name[] or name[i]. */
    private static List<String> indexed(Req r, String name) {
        List<String> out = new ArrayList<>();
        r.params.forEach((k, v) -> {
            if (k.startsWith(name + "[")) out.addAll(v);
        });
        return out;
    }

    private static boolean contains(String q, String... fields) {
        for (String f : fields) if (f != null && f.toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    private static Object envelope(Req r, List<Map<String, Object>> all) {
        int page = Math.max(1, number(r.p("page") == null ? "1" : r.p("page")));
        int pages = (all.size() + BackendServer.PAGE_SIZE - 1) / BackendServer.PAGE_SIZE;
        return obj("results_total", all.size(), "results", BackendServer.slice(all, page), "current_page", page, "pages_total", pages);
    }

    private static List<Map<String, Object>> articles(Store st, String language, boolean liveOnly) {
        Instant now = Instant.now();
        return st.articles.stream().filter(a -> a.language.equalsIgnoreCase(language))
                .filter(a -> !liveOnly || a.online && a.published.isBefore(now))
                .sorted(Comparator.comparingInt((Store.Article a) -> a.priority).reversed())
                .map(a -> obj("id", a.id, "title", a.title, "subtitle", a.subtitle, "link", a.link, "text", a.text,
                        "date_published", Store.date(a.published), "date_live", Store.date(a.published),
                        "date_kill", Store.date(a.published.plus(60, ChronoUnit.DAYS)),
                        "article_image_path", st.url("media/img/article-" + a.id + ".png"),
                        "priority", a.priority, "online", a.online))
                .collect(Collectors.toList());
    }
}
