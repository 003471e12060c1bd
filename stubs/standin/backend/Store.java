// Stand-in for the backend's database: the in-memory data of the local backend, its seed and its JSON views.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Store {
    static final String[][] CLIENTS = {
            {"LIVE_CLIENT_ID", "LIVE_CLIENT_SECRET"},
            {"STAGING_CLIENT_ID", "STAGING_CLIENT_SECRET"}};
    static final int TOKEN_SECONDS = 3600;
    static final int MAX_CREWS = 3;
    static final int MAX_USERS = 10;
    static final Set<String> AUDIO = Set.of("song", "web_upload_song");
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx").withZone(ZoneOffset.UTC);

    static final class User {
        String id, email, password, username, name, place, country, description, language = "en";
        String apikey, facebookToken, latitude, longitude, locationName, profileImage, coverImage;
        List<Integer> genres = new ArrayList<>();
        Map<String, String> social = new LinkedHashMap<>();
        Instant created, lastLogin;
        boolean fakeEmail;
    }

    static final class Media {
        String id, type, userId, name, description, tags = "", mime, file, cover, linkedSongId;
        int duration, bpm, plays, startAt;
        List<Integer> genres = new ArrayList<>();
        Instant created;
        boolean curated, audioMuted;
        Map<String, Rel> likes = new LinkedHashMap<>(), faves = new LinkedHashMap<>(), reposts = new LinkedHashMap<>();

        boolean isVideo() { return type.equals("video_shout_out"); }
    }

    static final class Rel {
        int id;
        String userId, targetId;
        Instant created;
    }

    static final class Comment {
        int id;
        String target, userId, message;
        Instant created;
    }

    static final class Crew {
        int id;
        String name, description, adminId, latitude, longitude, locationName, profileImage, coverImage;
        List<Integer> genres = new ArrayList<>();
        Map<String, Instant> members = new LinkedHashMap<>();
        Set<String> followers = new LinkedHashSet<>();
        List<String> songs = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        Instant created;
    }

    static final class Message {
        String id, userId, message;
        Instant created;
    }

    static final class Invitation {
        int id, crewId;
        String toId, byId, status = "pending";
        Instant sent;
    }

    static final class Tv {
        String id, episodeTitle, productionTitle, description, triviaTitle, triviaText;
        int duration, plays;
        boolean featured;
        Instant created;
        Set<String> likes = new LinkedHashSet<>(), triviaLikes = new LinkedHashSet<>();
    }

    static final class Article {
        String id, language, title, subtitle, link, text;
        int priority;
        boolean online;
        Instant published;
    }

    static final class Blob {
        final String contentType;
        final byte[] bytes;

        Blob(String contentType, byte[] bytes) { this.contentType = contentType; this.bytes = bytes; }
    }

    final String base;
    final Map<Integer, String> genres = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Media> media = new LinkedHashMap<>();
    final Map<String, List<Comment>> comments = new HashMap<>();
    final Map<Integer, Crew> crews = new LinkedHashMap<>();
    final List<Invitation> invitations = new ArrayList<>();
    final Map<String, Tv> tv = new LinkedHashMap<>();
    final Map<String, String> hashtags = new LinkedHashMap<>();
    final List<Article> articles = new ArrayList<>();
    final List<Rel> follows = new ArrayList<>(), blocks = new ArrayList<>(), devices = new ArrayList<>();
    final List<String[]> reports = new ArrayList<>(), resets = new ArrayList<>();
    final Map<String, String> accessUser = new HashMap<>(), refreshUser = new HashMap<>();
    final Map<String, Instant> accessExpiry = new HashMap<>();
    final Map<String, Blob> blobs = new HashMap<>();
    private int nextInt = 1000, nextString = 5000;

    Store(String base) {
        this.base = base;
        load();
    }

    int newInt() { return ++nextInt; }

    String newId() { return Integer.toString(++nextString); }

    static Instant now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS); }

    static String date(Instant i) { return i == null ? null : ISO.format(i); }

    String url(String path) { return path == null ? null : base + path; }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- seed ----

    private void load() {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the classpath next to BackendServer");
        JsonObject s = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        Instant now = now();
        for (JsonElement e : s.getAsJsonArray("genres")) genres.put(i(e, "id"), str(e, "name"));
        for (JsonElement e : s.getAsJsonArray("users")) {
            User u = new User();
            u.id = str(e, "id");
            u.email = str(e, "email");
            u.password = str(e, "password");
            u.username = str(e, "username");
            u.name = str(e, "name");
            u.place = str(e, "place");
            u.country = str(e, "country");
            u.description = str(e, "description");
            u.apikey = str(e, "apikey");
            u.facebookToken = str(e, "facebook_token");
            u.latitude = str(e, "latitude");
            u.longitude = str(e, "longitude");
            u.locationName = u.place;
            u.genres = ints(e, "genres");
            JsonObject soc = e.getAsJsonObject().getAsJsonObject("social");
            if (soc != null) soc.entrySet().forEach(x -> u.social.put(x.getKey(), x.getValue().getAsString()));
            u.created = now.minus(i(e, "days_ago"), ChronoUnit.DAYS);
            u.lastLogin = u.created;
            u.profileImage = "media/img/user-" + u.id + ".png";
            u.coverImage = "media/img/user-cover-" + u.id + ".png";
            users.put(u.id, u);
        }
        for (JsonElement e : s.getAsJsonArray("follows")) follow(str(e, "user"), str(e, "follows"));
        for (JsonElement e : s.getAsJsonArray("media")) {
            Media m = new Media();
            m.id = str(e, "id");
            m.type = str(e, "type");
            m.userId = str(e, "user");
            m.name = str(e, "name");
            m.description = str(e, "description");
            m.tags = str(e, "tags") == null ? "" : str(e, "tags");
            m.duration = i(e, "duration");
            m.bpm = i(e, "bpm");
            m.plays = i(e, "plays");
            m.genres = ints(e, "genres");
            m.curated = e.getAsJsonObject().has("curated") && e.getAsJsonObject().get("curated").getAsBoolean();
            m.linkedSongId = str(e, "linked_song");
            m.startAt = i(e, "start_at");
            m.created = now.minus(i(e, "days_ago"), ChronoUnit.DAYS).minus(i(e, "hours_ago"), ChronoUnit.HOURS);
            boolean video = m.type.equals("web_upload_video") || m.isVideo();
            m.file = video ? "media/video/" + m.id + ".mp4" : "media/audio/" + m.id + ".mp3";
            m.mime = video ? "video/mp4" : "audio/mpeg";
            m.cover = "media/img/cover-" + m.id + ".png";
            media.put(m.id, m);
            for (String liker : strs(e, "liked_by")) like(m, liker);
        }
        for (JsonElement e : s.getAsJsonArray("comments")) addComment(str(e, "on"), str(e, "user"), str(e, "message"));
        for (JsonElement e : s.getAsJsonArray("crews")) {
            Crew c = new Crew();
            c.id = i(e, "id");
            c.name = str(e, "name");
            c.description = str(e, "description");
            c.adminId = str(e, "admin");
            c.latitude = str(e, "latitude");
            c.longitude = str(e, "longitude");
            c.locationName = str(e, "location_name");
            c.genres = ints(e, "genres");
            c.created = now.minus(i(e, "days_ago"), ChronoUnit.DAYS);
            c.profileImage = "media/img/crew-" + c.id + ".png";
            c.coverImage = "media/img/crew-cover-" + c.id + ".png";
            c.members.put(c.adminId, c.created);
            for (String m : strs(e, "members")) c.members.put(m, c.created);
            c.followers.addAll(strs(e, "followers"));
            c.songs.addAll(strs(e, "songs"));
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("messages")) {
                addMessage(c, str(x, "user"), str(x, "message"));
            }
            crews.put(c.id, c);
        }
        for (JsonElement e : s.getAsJsonArray("invitations")) invite(i(e, "crew"), str(e, "to"), str(e, "by"));
        for (JsonElement e : s.getAsJsonArray("tv")) {
            Tv t = new Tv();
            t.id = str(e, "id");
            t.episodeTitle = str(e, "episode_title");
            t.productionTitle = str(e, "production_title");
            t.description = str(e, "description");
            t.triviaTitle = str(e, "trivia_title");
            t.triviaText = str(e, "trivia_text");
            t.duration = i(e, "duration");
            t.plays = i(e, "plays");
            t.featured = e.getAsJsonObject().get("featured").getAsBoolean();
            t.created = now.minus(i(e, "days_ago"), ChronoUnit.DAYS);
            tv.put(t.id, t);
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("comments")) {
                addComment("tv:" + t.id, str(x, "user"), str(x, "message"));
            }
        }
        for (JsonElement e : s.getAsJsonArray("hashtags")) hashtags.put(str(e, "name"), str(e, "description"));
        for (JsonElement e : s.getAsJsonArray("articles")) {
            Article a = new Article();
            a.id = str(e, "id");
            a.language = str(e, "language");
            a.title = str(e, "title");
            a.subtitle = str(e, "subtitle");
            a.link = str(e, "link");
            a.text = str(e, "text");
            a.priority = i(e, "priority");
            a.online = e.getAsJsonObject().get("online").getAsBoolean();
            a.published = now.minus(i(e, "days_ago"), ChronoUnit.DAYS);
            articles.add(a);
        }
    }

    private static String str(JsonElement e, String k) {
        JsonElement v = e.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static int i(JsonElement e, String k) {
        JsonElement v = e.getAsJsonObject().get(k);
        return v == null ? 0 : v.getAsInt();
    }

    private static List<Integer> ints(JsonElement e, String k) {
        List<Integer> out = new ArrayList<>();
        JsonArray a = e.getAsJsonObject().getAsJsonArray(k);
        if (a != null) a.forEach(x -> out.add(x.getAsInt()));
        return out;
    }

    private static List<String> strs(JsonElement e, String k) {
        List<String> out = new ArrayList<>();
        JsonArray a = e.getAsJsonObject().getAsJsonArray(k);
        if (a != null) a.forEach(x -> out.add(x.getAsString()));
        return out;
    }

    // ---- lookups and changes ----

    User byEmail(String email) {
        return email == null ? null : users.values().stream()
                .filter(u -> email.equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    User byUsername(String name) {
        return name == null ? null : users.values().stream()
                .filter(u -> name.equalsIgnoreCase(u.username)).findFirst().orElse(null);
    }

    User byApiKey(String key) {
        return key == null ? null : users.values().stream()
                .filter(u -> key.equals(u.apikey)).findFirst().orElse(null);
    }

    User byAccessToken(String token) {
        Instant exp = accessExpiry.get(token);
        if (exp == null || exp.isBefore(Instant.now())) return null;
        return users.get(accessUser.get(token));
    }

    Map<String, Object> issueToken(User u) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessUser.put(access, u.id);
        accessExpiry.put(access, Instant.now().plusSeconds(TOKEN_SECONDS));
        refreshUser.put(refresh, u.id);
        return obj("access_token", access, "expires_in", TOKEN_SECONDS, "token_type", "bearer",
                "scope", "user", "refresh_token", refresh);
    }

    User newUser(String email, String password, String username, String name) {
        User u = new User();
        u.id = newId();
        u.email = email;
        u.password = password;
        u.username = username;
        u.name = name;
        u.apikey = UUID.randomUUID().toString();
        u.created = now();
        u.lastLogin = u.created;
        u.profileImage = "media/img/user-" + u.id + ".png";
        u.coverImage = "media/img/user-cover-" + u.id + ".png";
        users.put(u.id, u);
        return u;
    }

    Rel rel(String userId, String targetId) {
        Rel r = new Rel();
        r.id = newInt();
        r.userId = userId;
        r.targetId = targetId;
        r.created = now();
        return r;
    }

    Rel follow(String userId, String followed) {
        Rel existing = follows.stream().filter(f -> f.userId.equals(userId) && f.targetId.equals(followed))
                .findFirst().orElse(null);
        if (existing != null) return existing;
        Rel r = rel(userId, followed);
        follows.add(r);
        return r;
    }

    void like(Media m, String userId) { m.likes.computeIfAbsent(userId, u -> rel(u, m.id)); }

    Comment addComment(String target, String userId, String message) {
        Comment c = new Comment();
        c.id = newInt();
        c.target = target;
        c.userId = userId;
        c.message = message;
        c.created = now();
        comments.computeIfAbsent(target, t -> new ArrayList<>()).add(0, c);
        return c;
    }

    Message addMessage(Crew c, String userId, String text) {
        Message m = new Message();
        m.id = newId();
        m.userId = userId;
        m.message = text;
        m.created = now();
        c.messages.add(0, m);
        return m;
    }

    Invitation invite(int crewId, String toId, String byId) {
        Invitation i = new Invitation();
        i.id = newInt();
        i.crewId = crewId;
        i.toId = toId;
        i.byId = byId;
        i.sent = now();
        invitations.add(0, i);
        return i;
    }

    List<String> followerIds(String userId) {
        return follows.stream().filter(f -> f.targetId.equals(userId)).map(f -> f.userId).collect(Collectors.toList());
    }

    List<String> followedIds(String userId) {
        return follows.stream().filter(f -> f.userId.equals(userId)).map(f -> f.targetId).collect(Collectors.toList());
    }

    List<Media> mediaOf(String userId, Set<String> types) {
        return media.values().stream().filter(m -> m.userId.equals(userId) && types.contains(m.type))
                .sorted(NEWEST).collect(Collectors.toList());
    }

    int commentCount(String target) { return comments.getOrDefault(target, List.of()).size(); }

    List<String> tags(Media m) {
        return Arrays.stream(m.tags.split("\\s+")).map(t -> t.replaceFirst("^#", "").toLowerCase(Locale.ROOT))
                .filter(t -> !t.isEmpty()).collect(Collectors.toList());
    }

    int usages(String tag) {
        String t = tag.replaceFirst("^#", "").toLowerCase(Locale.ROOT);
        return (int) media.values().stream().filter(m -> tags(m).contains(t)).count();
    }

    int score(Media m) { return m.likes.size() * 3 + m.plays + commentCount(m.id) * 2; }

    static final Comparator<Media> NEWEST = Comparator.comparing((Media m) -> m.created).reversed();
    final Comparator<Media> hottest = Comparator.comparingInt((Media m) -> score(m)).reversed().thenComparing(NEWEST);

    // ---- JSON views ----

    List<Map<String, Object>> genreList(List<Integer> ids) {
        return ids.stream().filter(genres::containsKey).map(g -> obj("id", g, "name", genres.get(g)))
                .collect(Collectors.toList());
    }

    Map<String, Object> location(String lat, String lon, String name) {
        return lat == null || lon == null ? null
                : obj("latitude", lat, "longitude", lon, "location_name", name == null ? "" : name);
    }

    /** The songs and uploads that the user likes: what the likes list shows and the profile counts. */
    Stream<Media> likedSongs(String userId) {
        return media.values().stream().filter(m -> !m.isVideo() && m.likes.containsKey(userId));
    }

    /**
     * name: the handle, artist_name: the shown name; crews always, as the app takes the crews of every user object it
     * reads; full: the profile form (social accounts); genreObjects: favorite_genres as Genre objects (the
     * hand-written client) instead of the empty list both decoders accept; own: adds the private fields.
     */
    Map<String, Object> userJson(User u, boolean full, boolean genreObjects, boolean own) {
        Map<String, Object> m = obj("id", u.id, "name", u.username, "artist_name", u.name, "country", u.country,
                "place", u.place, "description", u.description, "created", date(u.created),
                "followers", followerIds(u.id).size(), "follows", followedIds(u.id).size(),
                "favorites", (int) media.values().stream().filter(x -> x.faves.containsKey(u.id)).count(),
                "liked", (int) likedSongs(u.id).count(),
                "releases", mediaOf(u.id, Set.of("song")).size(),
                "external_songs_count", mediaOf(u.id, Set.of("web_upload_song")).size(),
                "external_videos_count", mediaOf(u.id, Set.of("web_upload_video")).size(),
                "video_shout_out_count", mediaOf(u.id, Set.of("video_shout_out")).size(),
                "confirmed", true, "muted", false, "profile_image_muted", false,
                "profile_image_path", url(u.profileImage), "cover_image_path", url(u.coverImage),
                "favorite_genres", genreObjects ? genreList(u.genres) : List.of(),
                "new_activity", false, "max_crews", MAX_CREWS);
        Map<String, Object> loc = location(u.latitude, u.longitude, u.locationName);
        if (loc != null) m.put("location", loc);
        m.put("crews", crews.values().stream().filter(c -> c.members.containsKey(u.id))
                .map(c -> crewJson(c, u)).collect(Collectors.toList()));
        if (full) {
            List<Map<String, Object>> social = new ArrayList<>();
            int n = 1;
            for (Map.Entry<String, String> s : u.social.entrySet()) {
                social.add(obj("id", Integer.parseInt(u.id) * 10 + n++, "service", s.getKey().toUpperCase(Locale.ROOT),
                        "username", s.getValue(), "followers", 0,
                        "profile_url", "https://" + s.getKey().toLowerCase(Locale.ROOT) + ".example/" + s.getValue(),
                        "created_at", date(u.created)));
            }
            m.put("social_accounts", social);
        }
        if (own) {
            m.put("apikey", u.apikey);
            m.put("enabled", true);
            m.put("fake_email", u.fakeEmail);
            m.put("latest_login", date(u.lastLogin));
            m.put("email", u.email);
            m.put("language", u.language);
            m.put("message_new", false);
            if (u.latitude != null) m.put("coordinates ", u.latitude + "," + u.longitude);
            if (u.facebookToken != null) m.put("facebookID", "fb" + u.id);
        }
        return m;
    }

    Map<String, Object> crewJson(Crew c, User member) {
        Map<String, Object> m = obj("id", c.id, "name", c.name, "description", c.description,
                "profile_image_path", url(c.profileImage), "cover_image_path", url(c.coverImage),
                "super_admin_id", c.adminId, "users", c.members.size(), "follows", 0,
                "followers", c.followers.size(), "max_users", MAX_USERS, "songs_count", c.songs.size(),
                "new_activity", false, "date_created", date(c.created),
                "genres", c.genres.stream().map(genres::get).filter(g -> g != null).collect(Collectors.toList()));
        Map<String, Object> loc = location(c.latitude, c.longitude, c.locationName);
        if (loc != null) m.put("location", loc);
        if (member != null && c.members.containsKey(member.id)) {
            m.put("user_role", member.id.equals(c.adminId) ? "admin" : "member");
            m.put("date_joined", date(c.members.get(member.id)));
        }
        return m;
    }

    /** tags: "string" (space-separated), "array", or null to leave the key out. */
    Map<String, Object> songJson(Media s, User viewer, String tags) {
        User a = users.get(s.userId);
        List<Map<String, Object>> linkedCrews = crews.values().stream().filter(c -> c.songs.contains(s.id))
                .map(c -> obj("id", c.id, "name", c.name, "profile_image_path", url(c.profileImage)))
                .collect(Collectors.toList());
        int comments = commentCount(s.id);
        // the combined uploads name a shout-out as the app's media types do
        Map<String, Object> m = obj("id", s.id, "type", s.type.equals("video_shout_out") ? "shout_out" : s.type, "artist", userJson(a, false, false, false),
                "artist_name", a.name, "bpm", s.bpm, "comments", comments, "comments_count", comments,
                "cover_image_path", url(s.cover), "description", s.description, "duration", s.duration,
                "faves", s.faves.size(), "likes", s.likes.size(),
                "is_liked", viewer != null && s.likes.containsKey(viewer.id),
                "music_file_mimetype", s.mime, "music_file_path", url(s.file), "file_path", url(s.file),
                "merged_file_path", url(s.file), "name", s.name, "name_seo", seo(s.name), "plays", s.plays,
                "reposts", s.reposts.size(), "song_genres", genreList(s.genres), "song_release", date(s.created),
                "created_at", date(s.created), "source_info", "loudly", "linked_crews", linkedCrews,
                "linked_crew", linkedCrews, "cover_image_aspect_ratio", "1:1");
        if ("string".equals(tags)) m.put("tags", s.tags);
        if ("array".equals(tags)) m.put("tags", tags(s));
        if (s.linkedSongId != null) m.put("linked_song", linkedSong(s));
        return m;
    }

    Map<String, Object> linkedSong(Media s) {
        Media linked = media.get(s.linkedSongId);
        return obj("song_id", s.linkedSongId, "video_shout_out_id", s.id, "start_at", Integer.toString(s.startAt),
                "is_web_upload", linked != null && !linked.type.equals("song"));
    }

    Map<String, Object> videoJson(Media v, User viewer) {
        Map<String, Object> m = obj("id", v.id, "artist", userJson(users.get(v.userId), false, false, false),
                "name", v.name, "description", v.description, "duration", v.duration, "audio_muted", v.audioMuted,
                "likes", v.likes.size(), "is_liked", viewer != null && v.likes.containsKey(viewer.id),
                "plays", v.plays, "comments", commentCount(v.id), "thumb_nail_path", url(v.cover),
                "video_shout_out_file_mimetype", v.mime, "video_shout_out_file_path", url(v.file),
                "merged_video_shout_out_file_path", url(v.file), "date_release", date(v.created));
        if (v.linkedSongId != null) m.put("linked_song", linkedSong(v));
        return m;
    }

    Map<String, Object> commentJson(Comment c) {
        User u = users.get(c.userId);
        Map<String, Object> m = obj("id", c.id, "user_id", c.userId, "artist_name", u == null ? null : u.name,
                "profile_image_path", u == null ? null : url(u.profileImage), "message", c.message,
                "muted", false, "date_created", date(c.created));
        if (c.target.startsWith("tv:")) m.put("loudly_tv_id", c.target.substring(3));
        else m.put("entity_id", c.target);
        return m;
    }

    Map<String, Object> tvJson(Tv t, User viewer) {
        return obj("id", t.id, "episode_title", t.episodeTitle, "production_title", t.productionTitle,
                "description", t.description, "plays_count", t.plays, "comments_count", commentCount("tv:" + t.id),
                "likes_count", t.likes.size(), "featured", t.featured, "duration", t.duration,
                "created_at", date(t.created), "thumb_nail_path", url("media/img/tv-" + t.id + ".png"),
                "video_shout_out_file_path", url("media/video/tv-" + t.id + ".mp4"),
                "assets", List.of(obj("asset_url", url("media/img/tv-asset-" + t.id + ".png"))),
                "trivia", obj("title", t.triviaTitle, "text", t.triviaText, "likes", t.triviaLikes.size(),
                        "is_liked", viewer != null && t.triviaLikes.contains(viewer.id)),
                "is_liked", viewer != null && t.likes.contains(viewer.id));
    }

    Map<String, Object> invitationJson(Invitation i) {
        return obj("id", i.id, "crew_id", Integer.toString(i.crewId), "sent_to_id", i.toId, "sent_by_id", i.byId,
                "status", i.status, "date_sent", date(i.sent));
    }

    Map<String, Object> messageJson(Message m) {
        User u = users.get(m.userId);
        return obj("id", m.id, "user", obj("id", m.userId, "artist_name", u == null ? null : u.name,
                "profile_image_path", u == null ? null : url(u.profileImage)), "message", m.message,
                "created_at", date(m.created));
    }

    Map<String, Object> relJson(Rel r, String targetKey) {
        return obj("id", r.id, "user_id", r.userId, targetKey, r.targetId, "date_created", date(r.created));
    }

    /** A hashtag's name carries its "#", as the app shows it and takes it apart ("#summer"). */
    Map<String, Object> hashtagJson(String name) {
        return obj("name", "#" + name, "description", hashtags.get(name), "usages", usages(name));
    }

    static String seo(String name) {
        return name == null ? null : name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }
}
