// Stand-in for the backend's account API: OAuth tokens, registration, users, follows, blocks, devices, reports.
package standin.backend;

import standin.backend.BackendServer.ApiError;
import standin.backend.BackendServer.Part;
import standin.backend.BackendServer.Raw;
import standin.backend.BackendServer.Req;
import standin.backend.Store.Media;
import standin.backend.Store.Rel;
import standin.backend.Store.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static standin.backend.Store.obj;

final class AccountRoutes {
    private static final Set<String> REPORTABLE = Set.of("comment", "crew_message", "song", "user", "ltv_comment", "web_upload");

    private AccountRoutes() {
    }

    static void register(BackendServer s, Store st) {
        s.post("oauth/v2/token", r -> token(r, st));
        s.get("ping", r -> obj("success", true));

        s.get("user/me", r -> st.userJson(r.me(), true, true, true));
        s.get("user/me/crews/*", r -> {
            User me = r.me();
            return st.crews.values().stream().filter(c -> c.members.containsKey(me.id))
                    .map(c -> st.crewJson(c, me)).collect(Collectors.toList());
        });
        s.get("user/{}/likes/*", r -> {
            User u = user(st, r.var(0));
            User viewer = r.user();
            return st.likedSongs(u.id)
                    .sorted(Comparator.comparing((Media m) -> m.likes.get(u.id).created).reversed())
                    .map(m -> st.songJson(m, viewer, "string")).collect(Collectors.toList());
        });
        // The hand-written client sends language_code and no Authorization header and wants Genre objects;
        // the Retrofit client always sends the header and wants strings, so it gets the empty list.
        s.get("user/{}", r -> st.userJson(user(st, r.var(0)), true, !r.authHeader() && r.p("language_code") != null, false));
        s.post("user/register/loudly", r -> registerUser(r, st));
        s.post("user/check_email", r -> {
            String email = r.need("email");
            return obj("status", st.byEmail(email) == null ? "ok" : "used");
        });
        s.post("user/check/username", r -> {
            checkUsername(st, r.need("username"), null);
            return obj("status", "ok");
        });
        s.post("user/update/loudly", r -> updateUser(r, st));
        s.post("user/remove", r -> {
            User me = r.me();
            removeUser(st, me);
            return obj("message", "The profile of " + me.username + " has been removed.");
        });
        s.post("resetting/send-email", r -> {
            User u = st.byEmail(r.need("username"));
            if (u == null) throw new ApiError(404, "No user is registered with this e-mail address.", "not_found");
            st.resets.add(new String[]{u.id, UUID.randomUUID().toString(), Store.date(Store.now())});
            return obj("message", "An e-mail with instructions to reset the password has been sent to " + u.email + ".");
        });
        s.get("geolocation/users/nearby/*", r -> {
            double[] at = at(r);
            return st.users.values().stream().filter(u -> u.latitude != null)
                    .sorted(Comparator.comparingDouble(u -> distance(at, u.latitude, u.longitude)))
                    .map(u -> st.userJson(u, false, true, false)).collect(Collectors.toList());
        });

        // follows
        s.post("interact/follow", r -> {
            User me = r.me();
            User other = user(st, r.need("id"));
            if (other == me) throw new ApiError(400, "invalid_request", "users cannot follow themselves");
            return st.relJson(st.follow(me.id, other.id), "followed_user_id");
        });
        s.post("interact/unfollow", r -> {
            User me = r.me();
            String id = r.need("id");
            st.follows.removeIf(f -> f.userId.equals(me.id) && f.targetId.equals(id));
            return obj("success", true);
        });
        s.get("interact/my_follows", r -> {
            User me = r.me();
            return st.follows.stream().filter(f -> f.userId.equals(me.id))
                    .map(f -> st.relJson(f, "followed_user_id")).collect(Collectors.toList());
        });
        s.get("interact/my_followers/*", r -> users(st, st.followerIds(r.me().id)));
        s.get("interact/followers_of/{}/*", r -> users(st, st.followerIds(user(st, r.var(0)).id)));
        s.get("interact/followed_by_me/*", r -> users(st, st.followedIds(r.me().id)));
        s.get("interact/followed_by/{}/*", r -> users(st, st.followedIds(user(st, r.var(0)).id)));

        // blocks
        s.post("interact/block", r -> {
            User me = r.me();
            User other = user(st, r.need("id"));
            if (st.blocks.stream().noneMatch(b -> b.userId.equals(me.id) && b.targetId.equals(other.id))) {
                st.blocks.add(st.rel(me.id, other.id));
            }
            return obj("user_id", me.id, "blocked_user_id", other.id);
        });
        s.post("interact/unblock", r -> {
            User me = r.me();
            String id = r.need("id");
            st.blocks.removeIf(b -> b.userId.equals(me.id) && b.targetId.equals(id));
            return obj("success", true);
        });
        s.get("interact/my_blockings", r -> {
            User me = r.me();
            return st.blocks.stream().filter(b -> b.userId.equals(me.id))
                    .map(b -> obj("user_id", b.userId, "blocked_user_id", b.targetId)).collect(Collectors.toList());
        });
        s.get("interact/my_blocked_users/*", r -> {
            User me = r.me();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Rel b : st.blocks) {
                User o = st.users.get(b.targetId);
                if (!b.userId.equals(me.id) || o == null) continue;
                out.add(obj("user_id", me.id, "blocked_user_id", o.id, "blocked_user_name", o.username,
                        "blocked_user_artist_name", o.name, "blocked_user_profile_image_path", st.url(o.profileImage),
                        "date_created", Store.date(b.created)));
            }
            return out;
        });

        // push tokens
        s.post("device/add", r -> device(st, r.me(), r.need("id")));
        s.post("device/update", r -> {
            User me = r.me();
            String id = r.need("id"), other = r.need("new_id");
            // The client sends the two tokens the other way round (new one as "id"); whichever of the two is
            // registered for this user is the old one and gets replaced by the other.
            boolean idKnown = st.devices.stream().anyMatch(d -> d.userId.equals(me.id) && d.targetId.equals(id));
            String old = idKnown ? id : other, fresh = idKnown ? other : id;
            st.devices.removeIf(d -> d.targetId.equals(old));
            return device(st, me, fresh);
        });
        s.post("device/remove", r -> {
            User me = r.me();
            String id = r.need("id");
            st.devices.removeIf(d -> d.userId.equals(me.id) && d.targetId.equals(id));
            return obj("success", true);
        });

        s.post("violation/{}", r -> {
            User me = r.me();
            if (!REPORTABLE.contains(r.var(0))) throw new ApiError(404, "not_found", "unknown report type " + r.var(0));
            st.reports.add(new String[]{r.var(0), r.need("id"), r.p("message"), me.id, Store.date(Store.now())});
            return obj("success", true);
        });

        // activity feed: one envelope per page
        s.get("activity/me/*", r -> activityPage(st, r, true));
        s.get("activity/community/*", r -> activityPage(st, r, false));
    }

    static User user(Store st, String id) {
        User u = st.users.get(id);
        if (u == null) throw new ApiError(404, "not_found", "user " + id + " not found");
        return u;
    }

    private static List<Map<String, Object>> users(Store st, List<String> ids) {
        return ids.stream().map(st.users::get).filter(u -> u != null)
                .map(u -> st.userJson(u, false, true, false)).collect(Collectors.toList());
    }

    private static Object token(Req r, Store st) {
        String id = r.p("client_id"), secret = r.p("client_secret");
        boolean client = false;
        for (String[] c : Store.CLIENTS) client |= c[0].equals(id) && c[1].equals(secret);
        if (!client) throw new ApiError(400, "invalid_client", "The client credentials are invalid");
        String grant = r.p("grant_type") == null ? "" : r.p("grant_type");
        User u;
        switch (grant) {
            case "urn:loudly-login":
                u = st.byEmail(r.p("username"));
                if (u == null || u.password == null || !u.password.equals(r.p("password"))) {
                    throw new ApiError(404, "invalid_grant", "invalid username and password combination");
                }
                break;
            case "urn:loudly-sauth":
                if (!"facebook".equals(r.p("provider"))) throw new ApiError(400, "invalid_grant", "unsupported provider");
                u = facebookUser(st, r.need("token"));
                break;
            case "urn:loudly-shared":
                u = st.byApiKey(r.p("apikey"));
                if (u == null) throw new ApiError(400, "invalid_grant", "invalid api key");
                break;
            case "refresh_token":
                u = st.users.get(st.refreshUser.get(r.p("refresh_token")));
                if (u == null) throw new ApiError(400, "invalid_grant", "invalid refresh token");
                break;
            default:
                throw new ApiError(400, "unsupported_grant_type", "unsupported grant type " + grant);
        }
        if (!grant.equals("refresh_token")) u.lastLogin = Store.now();
        return st.issueToken(u);
    }

    /** The user whose Facebook token this is; a token that the data doesn't hold is refused. */
    private static User facebookUser(Store st, String token) {
        for (User u : st.users.values()) if (token.equals(u.facebookToken)) return u;
        throw new ApiError(400, "invalid_grant", "invalid access token");
    }

    private static void checkUsername(Store st, String username, User self) {
        if (!username.matches("[A-Za-z0-9_.-]{3,30}")) {
            throw new ApiError(400, "A username has 3 to 30 letters, digits, '.', '_' or '-'.", "invalid_username");
        }
        User owner = st.byUsername(username);
        if (owner == null || owner == self) return;
        List<String> suggestions = new ArrayList<>();
        for (int n = 1; suggestions.size() < 3; n++) {
            if (st.byUsername(username + n) == null) suggestions.add(username + n);
        }
        throw new ApiError(450, "This username is already taken.", "username_taken", suggestions);
    }

    private static Object registerUser(Req r, Store st) {
        String name = r.need("name"), email = r.need("email"), password = r.need("password"), username = r.need("username");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "invalid_email", "invalid e-mail address");
        if (st.byEmail(email) != null) throw new ApiError(400, "This e-mail address is already registered.", "email_used");
        if (password.length() < 6) throw new ApiError(400, "invalid_password", "the password needs at least 6 characters");
        checkUsername(st, username, null);
        User u = st.newUser(email, password, username, name);
        if (r.p("latitude") != null && r.p("longitude") != null) {
            u.latitude = r.p("latitude");
            u.longitude = r.p("longitude");
            u.place = u.locationName = placeAt(at(r));
        }
        return obj("id", u.id, "apikey", u.apikey, "message", "Registration successful");
    }

    private static Object updateUser(Req r, Store st) {
        User me = r.me();
        if (r.p("email") != null && !r.p("email").equalsIgnoreCase(me.email)) {
            if (st.byEmail(r.p("email")) != null) throw new ApiError(400, "This e-mail address is already registered.", "email_used");
            me.email = r.p("email");
            me.fakeEmail = false;
        }
        if (r.p("name") != null) {
            checkUsername(st, r.p("name"), me);
            me.username = r.p("name");
        }
        if (r.p("password") != null && !r.p("password").isEmpty()) me.password = r.p("password");
        if (r.p("artist_name") != null) me.name = r.p("artist_name");
        if (r.p("place") != null) me.place = me.locationName = r.p("place");
        if (r.p("country") != null) me.country = r.p("country");
        if (r.p("language") != null) me.language = r.p("language");
        if (r.p("user_description") != null) me.description = r.p("user_description");
        if (r.p("latitude") != null && r.p("longitude") != null) {
            me.latitude = r.p("latitude");
            me.longitude = r.p("longitude");
            me.place = me.locationName = placeAt(at(r));
        }
        if (r.params.containsKey("genre[]")) {
            me.genres = r.all("genre[]").stream().map(Integer::valueOf).filter(st.genres::containsKey).collect(Collectors.toList());
        }
        r.params.forEach((k, v) -> {
            if (k.startsWith("social[") && k.endsWith("]")) {
                String service = k.substring(7, k.length() - 1).toLowerCase(Locale.ROOT);
                String name = v.get(v.size() - 1);
                if (name.isEmpty()) me.social.remove(service);
                else me.social.put(service, name);
            }
        });
        me.profileImage = keep(st, r.files.get("profile_image"), "user-" + me.id, me.profileImage);
        me.coverImage = keep(st, r.files.get("cover_image"), "user-cover-" + me.id, me.coverImage);
        return st.userJson(me, true, true, true);
    }

    /** Stores an uploaded image under media/uploads and answers its path; without a file the old path stays. */
    static String keep(Store st, Part file, String name, String old) {
        if (file == null || file.bytes.length == 0) return old;
        String path = "media/uploads/" + name + "-" + st.newInt() + "-" + MediaRoutes.safeName(file.filename);
        st.blobs.put(path, new Store.Blob(file.contentType, file.bytes));
        return path;
    }

    private static void removeUser(Store st, User me) {
        st.users.remove(me.id);
        st.accessUser.values().removeIf(me.id::equals);
        st.refreshUser.values().removeIf(me.id::equals);
        st.media.values().removeIf(m -> m.userId.equals(me.id));
        st.media.values().forEach(m -> {
            m.likes.remove(me.id);
            m.faves.remove(me.id);
            m.reposts.remove(me.id);
        });
        st.comments.values().forEach(l -> l.removeIf(c -> c.userId.equals(me.id)));
        st.follows.removeIf(f -> f.userId.equals(me.id) || f.targetId.equals(me.id));
        st.blocks.removeIf(b -> b.userId.equals(me.id) || b.targetId.equals(me.id));
        st.devices.removeIf(d -> d.userId.equals(me.id));
        st.invitations.removeIf(i -> i.toId.equals(me.id));
        st.crews.values().removeIf(c -> c.adminId.equals(me.id));
        st.crews.values().forEach(c -> {
            c.members.remove(me.id);
            c.followers.remove(me.id);
            c.songs.removeIf(id -> !st.media.containsKey(id));
        });
    }

    private static Object device(Store st, User me, String token) {
        Rel d = st.devices.stream().filter(x -> x.targetId.equals(token)).findFirst().orElse(null);
        if (d == null) {
            d = st.rel(me.id, token);
            st.devices.add(d);
        }
        d.userId = me.id;
        return obj("id", d.targetId, "user_id", d.userId, "date_created", Store.date(d.created));
    }

    /** The city nearest to these coordinates, from the list that the places stand-in answers from. */
    static String placeAt(double[] at) {
        InputStream in = AccountRoutes.class.getResourceAsStream("/com/google/android/libraries/places/api/net/cities.tsv");
        String place = "";
        if (in == null) return place;
        try (BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            double best = Double.MAX_VALUE;
            for (String line; (line = lines.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (f.length <= 4) continue;
                double d = distance(at, f[3], f[4]);
                if (d < best) {
                    best = d;
                    place = f[1];
                }
            }
        } catch (IOException e) {
            return "";
        }
        return place;
    }

    static double[] at(Req r) {
        try {
            return new double[]{Double.parseDouble(r.p("latitude")), Double.parseDouble(r.p("longitude"))};
        } catch (RuntimeException e) {
            return new double[]{0, 0};
        }
    }

    static double distance(double[] at, String lat, String lon) {
        try {
            double dLat = Double.parseDouble(lat) - at[0], dLon = Double.parseDouble(lon) - at[1];
            return dLat * dLat + dLon * dLon;
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    /**
     * Activities come from the data: for "me", others following the user, liking or commenting their media;
     * for "community", releases and likes of the users the caller follows.
     */
    private static Raw activityPage(Store st, Req r, boolean mine) {
        User me = r.me();
        List<Object[]> acts = new ArrayList<>();
        List<String> idols = st.followedIds(me.id);
        for (Rel f : st.follows) {
            if (mine ? f.targetId.equals(me.id) : idols.contains(f.userId) && !f.targetId.equals(me.id)) {
                acts.add(new Object[]{f.id, f.created, f.userId, "follow", "followed_user", st.userJson(st.users.get(f.targetId), false, true, false)});
            }
        }
        for (Media m : st.media.values()) {
            if (m.isVideo()) continue;
            if (!mine && idols.contains(m.userId)) {
                acts.add(new Object[]{Integer.parseInt(m.id), m.created, m.userId, "release", "song", st.songJson(m, me, "string")});
            }
            for (Rel l : m.likes.values()) {
                if (mine ? m.userId.equals(me.id) && !l.userId.equals(me.id) : idols.contains(l.userId)) {
                    acts.add(new Object[]{l.id, l.created, l.userId, "like", "song", st.songJson(m, me, "string")});
                }
            }
            if (mine && m.userId.equals(me.id)) {
                for (Store.Comment c : st.comments.getOrDefault(m.id, List.of())) {
                    if (!c.userId.equals(me.id)) acts.add(new Object[]{c.id, c.created, c.userId, "comment", "comment", st.commentJson(c)});
                }
            }
        }
        acts.removeIf(a -> !st.users.containsKey((String) a[2]));
        acts.sort(Comparator.comparing((Object[] a) -> (java.time.Instant) a[1]).reversed());
        List<Map<String, Object>> results = acts.stream().map(a -> obj("id", a[0], "date", Store.date((java.time.Instant) a[1]),
                "user", st.userJson(st.users.get((String) a[2]), false, true, false), "type", a[3], (String) a[4], a[5]))
                .collect(Collectors.toList());
        int pages = (results.size() + BackendServer.PAGE_SIZE - 1) / BackendServer.PAGE_SIZE;
        if (r.page > pages) return new Raw(List.of());
        return new Raw(List.of(obj("id", r.page, "current_page", r.page, "page_total", pages,
                "results_total", results.size(), "results", BackendServer.slice(results, r.page))));
    }
}
