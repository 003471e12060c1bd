// Stand-in for the backend's crew API: crews, members, fans, songs, messages and invitations.
package standin.backend;

import standin.backend.BackendServer.ApiError;
import standin.backend.BackendServer.Req;
import standin.backend.Store.Crew;
import standin.backend.Store.Invitation;
import standin.backend.Store.Message;
import standin.backend.Store.User;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static standin.backend.Store.obj;

final class CrewRoutes {
    private CrewRoutes() {
    }

    static void register(BackendServer s, Store st) {
        s.get("crew/{}", r -> st.crewJson(crew(st, r.var(0)), r.user()));
        s.post("crew/new", r -> {
            User me = r.me();
            long mine = st.crews.values().stream().filter(c -> c.members.containsKey(me.id)).count();
            if (mine >= Store.MAX_CREWS) throw new ApiError(400, "crew_limit", "a user can be in at most " + Store.MAX_CREWS + " crews");
            Crew c = new Crew();
            c.id = st.newInt();
            c.adminId = me.id;
            c.created = Store.now();
            c.members.put(me.id, c.created);
            c.profileImage = "media/img/crew-" + c.id + ".png";
            c.coverImage = "media/img/crew-cover-" + c.id + ".png";
            c.name = r.need("name");
            edit(r, st, c);
            st.crews.put(c.id, c);
            return st.crewJson(c, me);
        });
        s.post("crew/update", r -> {
            User me = r.me();
            Crew c = admin(st, r.need("crew_id"), me);
            if (r.p("name") != null && !r.p("name").isBlank()) c.name = r.p("name");
            edit(r, st, c);
            if (r.params.containsKey("genre[]")) {
                c.genres = r.all("genre[]").stream().map(Integer::valueOf).filter(st.genres::containsKey).collect(Collectors.toList());
            }
            return st.crewJson(c, me);
        });
        s.post("crew/delete", r -> {
            Crew c = admin(st, r.need("crew_id"), r.me());
            st.crews.remove(c.id);
            st.invitations.removeIf(i -> i.crewId == c.id);
            return obj("success", true);
        });
        s.post("crew/follow", r -> {
            crew(st, r.need("crew_id")).followers.add(r.me().id);
            return obj("success", true);
        });
        s.post("crew/unfollow", r -> {
            crew(st, r.need("crew_id")).followers.remove(r.me().id);
            return obj("success", true);
        });
        s.post("crew/user/remove", r -> {
            User me = r.me();
            Crew c = crew(st, r.need("crew_id"));
            String id = r.need("user_id");
            if (!id.equals(me.id) && !c.adminId.equals(me.id)) throw new ApiError(403, "access_denied", "only the admin can remove members");
            if (id.equals(c.adminId)) throw new ApiError(400, "invalid_request", "the admin cannot leave the crew");
            if (c.members.remove(id) == null) throw new ApiError(404, "not_found", "user " + id + " is not a member");
            return obj("success", true);
        });
        s.post("crew/song/add", r -> {
            Crew c = member(st, r.need("crew_id"), r.me());
            String song = MediaRoutes.media(st, r.need("song_id")).id;
            if (!c.songs.contains(song)) c.songs.add(0, song);
            return obj("success", true);
        });
        s.post("crew/song/remove", r -> {
            member(st, r.need("crew_id"), r.me()).songs.remove(r.need("song_id"));
            return obj("success", true);
        });

        // invitations
        s.post("crew/invitation/send", r -> {
            User me = r.me();
            Crew c = member(st, r.need("crew_id"), me);
            User to = AccountRoutes.user(st, r.need("user_id"));
            if (c.members.containsKey(to.id)) throw new ApiError(400, "invalid_request", "the user is already a member");
            if (c.members.size() >= Store.MAX_USERS) throw new ApiError(400, "crew_full", "the crew is full");
            Invitation i = pending(st, c.id, to.id);
            return st.invitationJson(i != null ? i : st.invite(c.id, to.id, me.id));
        });
        s.post("crew/invitation/cancel", r -> {
            User me = r.me();
            Invitation i = invitation(st, r.need("invitation_id"));
            Crew c = crew(st, Integer.toString(i.crewId));
            if (!i.byId.equals(me.id) && !c.adminId.equals(me.id)) throw new ApiError(403, "access_denied", "not your invitation");
            i.status = "cancelled";
            return obj("success", true);
        });
        s.post("crew/invitation/accept", r -> answer(r, st, true));
        s.post("crew/invitation/decline", r -> answer(r, st, false));
        s.get("crew/{}/invitations/*", r -> {
            Crew c = member(st, r.var(0), r.me());
            return st.invitations.stream().filter(i -> i.crewId == c.id && i.status.equals("pending"))
                    .map(st::invitationJson).collect(Collectors.toList());
        });
        s.get("crew/{}/invitable_users/*", r -> {
            User me = r.me();
            Crew c = member(st, r.var(0), me);
            return st.users.values().stream().filter(u -> !c.members.containsKey(u.id))
                    .map(u -> {
                        Invitation i = pending(st, c.id, u.id);
                        return obj("user", st.userJson(u, false, true, false), "invitation", i == null ? null : st.invitationJson(i));
                    }).collect(Collectors.toList());
        });
        s.get("interact/my_invitations/crews/*", r -> {
            User me = r.me();
            return st.invitations.stream().filter(i -> i.toId.equals(me.id) && i.status.equals("pending") && st.crews.containsKey(i.crewId))
                    .map(i -> obj("crew", st.crewJson(st.crews.get(i.crewId), me), "invitation", st.invitationJson(i)))
                    .collect(Collectors.toList());
        });

        // lists
        s.get("crew/{}/followers/*", r -> users(st, crew(st, r.var(0)).followers));
        s.get("crew/{}/users/*", r -> users(st, crew(st, r.var(0)).members.keySet()));
        s.get("crew/{}/songs_web_uploads/*", r -> {
            User viewer = r.user();
            return crew(st, r.var(0)).songs.stream().map(st.media::get).filter(m -> m != null && st.users.containsKey(m.userId))
                    .map(m -> st.songJson(m, viewer, "string")).collect(Collectors.toList());
        });
        s.get("crews/top/{}/*", r -> {
            Comparator<Crew> order = r.var(0).equals("fans") ? Comparator.comparingInt((Crew c) -> c.followers.size())
                    : Comparator.comparingInt((Crew c) -> c.songs.size());
            User viewer = r.user();
            return st.crews.values().stream().sorted(order.reversed()).map(c -> st.crewJson(c, viewer)).collect(Collectors.toList());
        });
        s.get("interact/followed_by_me/crews", r -> {
            User me = r.me();
            return st.crews.values().stream().filter(c -> c.followers.contains(me.id)).map(c -> c.id).collect(Collectors.toList());
        });
        s.get("interact/followed_by_me/crews_entity/*", r -> {
            User me = r.me();
            return st.crews.values().stream().filter(c -> c.followers.contains(me.id)).map(c -> st.crewJson(c, me)).collect(Collectors.toList());
        });
        s.get("geolocation/crews/nearby/*", r -> {
            double[] at = AccountRoutes.at(r);
            return st.crews.values().stream().filter(c -> c.latitude != null)
                    .sorted(Comparator.comparingDouble(c -> AccountRoutes.distance(at, c.latitude, c.longitude)))
                    .map(c -> st.crewJson(c, null)).collect(Collectors.toList());
        });

        // messages
        s.get("crews/{}/messages/*", r -> member(st, r.var(0), r.me()).messages.stream()
                .filter(m -> st.users.containsKey(m.userId)).map(st::messageJson).collect(Collectors.toList()));
        s.post("crews/{}/messages", r -> {
            User me = r.me();
            String text = r.need("message").trim();
            if (text.isEmpty()) throw new ApiError(400, "invalid_request", "empty message");
            return st.messageJson(st.addMessage(member(st, r.var(0), me), me.id, text));
        });
        s.post("crews/{}/messages/{}/delete", r -> {
            User me = r.me();
            Crew c = member(st, r.var(0), me);
            Message m = c.messages.stream().filter(x -> x.id.equals(r.var(1))).findFirst()
                    .orElseThrow(() -> new ApiError(404, "not_found", "message " + r.var(1) + " not found"));
            if (!m.userId.equals(me.id) && !c.adminId.equals(me.id)) throw new ApiError(403, "access_denied", "not your message");
            c.messages.remove(m);
            return obj("success", true);
        });
    }

    private static Crew crew(Store st, String id) {
        Crew c = null;
        try {
            c = st.crews.get(Integer.valueOf(id));
        } catch (NumberFormatException ignored) {
            // not a crew id
        }
        if (c == null) throw new ApiError(404, "not_found", "crew " + id + " not found");
        return c;
    }

    private static Crew member(Store st, String id, User me) {
        Crew c = crew(st, id);
        if (!c.members.containsKey(me.id)) throw new ApiError(403, "access_denied", "only crew members can do this");
        return c;
    }

    private static Crew admin(Store st, String id, User me) {
        Crew c = crew(st, id);
        if (!c.adminId.equals(me.id)) throw new ApiError(403, "access_denied", "only the crew admin can do this");
        return c;
    }

    private static void edit(Req r, Store st, Crew c) {
        if (r.p("description") != null) c.description = r.p("description");
        if (r.p("latitude") != null && r.p("longitude") != null) {
            c.latitude = r.p("latitude");
            c.longitude = r.p("longitude");
            c.locationName = AccountRoutes.placeAt(AccountRoutes.at(r));
        }
        c.profileImage = AccountRoutes.keep(st, r.files.get("profile_image"), "crew-" + c.id, c.profileImage);
        c.coverImage = AccountRoutes.keep(st, r.files.get("cover_image"), "crew-cover-" + c.id, c.coverImage);
    }

    private static Invitation pending(Store st, int crewId, String userId) {
        return st.invitations.stream().filter(i -> i.crewId == crewId && i.toId.equals(userId) && i.status.equals("pending"))
                .findFirst().orElse(null);
    }

    private static Invitation invitation(Store st, String id) {
        return st.invitations.stream().filter(i -> Integer.toString(i.id).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(404, "not_found", "invitation " + id + " not found"));
    }

    private static Object answer(Req r, Store st, boolean accept) {
        User me = r.me();
        Invitation i = invitation(st, r.need("invitation_id"));
        if (!i.toId.equals(me.id)) throw new ApiError(403, "access_denied", "not your invitation");
        if (!i.status.equals("pending")) throw new ApiError(400, "invalid_request", "the invitation is " + i.status);
        Crew c = crew(st, Integer.toString(i.crewId));
        if (accept) {
            if (c.members.size() >= Store.MAX_USERS) throw new ApiError(400, "crew_full", "the crew is full");
            c.members.put(me.id, Store.now());
        }
        i.status = accept ? "accepted" : "declined";
        return obj("success", true);
    }

    private static List<Map<String, Object>> users(Store st, java.util.Collection<String> ids) {
        return ids.stream().map(st.users::get).filter(u -> u != null)
                .map(u -> st.userJson(u, false, true, false)).collect(Collectors.toList());
    }
}
