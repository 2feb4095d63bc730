/*
 * Replacement for the app's backend server, which can't be had: a small working server on the JDK's
 * HTTP server at 127.0.0.1, computing every reply from the request and its in-memory state.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's backend, serving the URLs that the app's strings name
 * (src/main/res/values/strings.xml) on 127.0.0.1:18080. State lives in memory; uploads and the
 * per-user media library live under the data folder.
 */
public class BackendServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int PAGE_SIZE = 10;
    private static final int PORT = 18080;

    private static boolean started;
    private static HttpServer server;
    private static final Set<String> failing = Collections.synchronizedSet(new HashSet<String>());

    // ---- seed ----
    private final File seedDir;
    private final File dataDir;
    private final List<String[]> networks = new ArrayList<String[]>(); // {Id, Name}
    private final List<String[]> blogs = new ArrayList<String[]>();
    private final List<Map<String, String>> pages = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
    private final List<String[]> countries = new ArrayList<String[]>();
    private final Map<String, List<String[]>> states = new HashMap<String, List<String[]>>();
    private final Map<String, String> html = new HashMap<String, String>();
    private String defaultAvatar;

    // ---- state ----
    private final Map<String, Integer> counters = new HashMap<String, Integer>();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final List<Conn> conns = new ArrayList<Conn>();
    private final List<String[]> pageConns = new ArrayList<String[]>();  // {Id, userid, page_id}
    private final List<String[]> groupConns = new ArrayList<String[]>(); // {connectid, userid, groupid}
    private final Map<String, Post> posts = new LinkedHashMap<String, Post>();
    private final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
    private final Map<String, Tweet> tweets = new LinkedHashMap<String, Tweet>();
    private final List<String[]> campaigns = new ArrayList<String[]>(); // {Id, userid, Title}
    private final List<String[]> links = new ArrayList<String[]>(); // {Id, userid, title, content, url, date}
    private final Map<String, String> stableIds = new HashMap<String, String>();

    static final class User {
        String id, email, password;
        String first = "", last = "", phone = "", country = "", state = "", city = "", addr1 = "", addr2 = "",
                zip = "", image = "";
    }

    static final class Conn {
        String ident, userId, netId, username, profileid, token, secret;
    }

    static final class Post {
        String id, target, authorId, type, title, message, pic, link, source, date;
        final Set<String> likes = new HashSet<String>();
        final List<Comment> comments = new ArrayList<Comment>();
    }

    static final class Comment {
        String id, userId, message, date;
        final Set<String> likes = new HashSet<String>();
    }

    static final class Tweet {
        String id, ownerId, authorId, authorName, authorProfileId, text, type, date;
        final List<String[]> urls = new ArrayList<String[]>();  // {url, expanded_url, display_url}
        final List<String[]> media = new ArrayList<String[]>(); // {media_url, url, expanded_url, display_url, type}
        final Set<String> retweeters = new HashSet<String>();
        final Set<String> favoriters = new HashSet<String>();
    }

    /** Request parameters: query string, then body (url-encoded or multipart); file parts apart. */
    static final class Params {
        final Map<String, String> values = new HashMap<String, String>();
        final Map<String, Multipart.Part> files = new HashMap<String, Multipart.Part>();
        String rawQuery;

        /** The value, or null when absent, "" or "null". */
        String get(String key) {
            String v = values.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        String text(String key) {
            String v = get(key);
            return v == null ? "" : v;
        }
    }

    // ======================================================================== lifecycle

    /** Starts the server once (idempotent); a port already bound by another instance counts as started. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        BackendServer backend = new BackendServer(new File("stubs/backend/data"),
                new File(System.getProperty("backend.data", "target/backend-data")));
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        } catch (BindException e) {
            started = true;
            return;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        deleteTree(new File(backend.dataDir, "media"));
        deleteTree(new File(backend.dataDir, "profile"));
        s.createContext("/", exchange -> backend.handle(exchange));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        // The HTTP dispatcher thread inherits the daemon flag of the thread that starts it.
        Thread starter = new Thread(s::start, "backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
        started = true;
    }

    /** The next request to this URL name (as "get_page_feed") fails with 503, as a network failure would. */
    public static void failNext(String name) {
        failing.add(name);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println((server != null ? "Backend listening on " : "Port already in use: ")
                + "http://127.0.0.1:" + PORT + "/");
        if (server != null) {
            new CountDownLatch(1).await();
        }
    }

    BackendServer(File seedDir, File dataDir) {
        this.seedDir = seedDir;
        this.dataDir = dataDir;
        try {
            JSONObject seed = new JSONObject(new String(readFile(new File(seedDir, "seed.json")), UTF8));
            JSONArray a = seed.getJSONArray("networks");
            for (int i = 0; i < a.length(); i++) {
                networks.add(new String[] {a.getJSONObject(i).getString("Id"), a.getJSONObject(i).getString("Name")});
            }
            a = seed.getJSONArray("blogs");
            for (int i = 0; i < a.length(); i++) {
                blogs.add(new String[] {a.getJSONObject(i).getString("Id"), a.getJSONObject(i).getString("Name")});
            }
            defaultAvatar = seed.getString("defaultAvatar");
            JSONObject fb = seed.getJSONObject("facebookAccount");
            a = fb.getJSONArray("pages");
            for (int i = 0; i < a.length(); i++) {
                pages.add(toMap(a.getJSONObject(i)));
            }
            a = fb.getJSONArray("groups");
            for (int i = 0; i < a.length(); i++) {
                groups.add(toMap(a.getJSONObject(i)));
            }
            a = seed.getJSONArray("countries");
            for (int i = 0; i < a.length(); i++) {
                JSONObject c = a.getJSONObject(i);
                countries.add(new String[] {c.getString("Id"), c.getString("Name")});
                List<String[]> list = new ArrayList<String[]>();
                JSONArray sa = c.getJSONArray("states");
                for (int j = 0; j < sa.length(); j++) {
                    list.add(new String[] {sa.getJSONObject(j).getString("Id"), sa.getJSONObject(j).getString("Name")});
                }
                states.put(c.getString("Id"), list);
            }
            html.putAll(toMap(seed.getJSONObject("html")));
        } catch (Exception e) {
            throw new RuntimeException("Cannot load seed data from " + seedDir.getAbsolutePath(), e);
        }
    }

    // ======================================================================== HTTP

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            System.out.println(ex.getRequestMethod() + " " + path);
            if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring("/media/".length()));
                return;
            }
            Params p = readParams(ex);
            String name = path.substring(1);
            if (failing.remove(name)) {
                send(ex, 503, "text/plain; charset=utf-8", "Service unavailable".getBytes(UTF8));
                return;
            }
            if (name.equals("terms_and_condition")) {
                String page = p.get("page");
                String body = page == null ? null : html.get(page);
                if (body == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF8));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", body.getBytes(UTF8));
                }
                return;
            }
            Object reply;
            synchronized (this) {
                reply = dispatch(name, p);
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "Server error".getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(String name, Params p) throws Exception {
        switch (name) {
            case "login": return login(p);
            case "registration": return registration(p);
            case "forget": return forget(p);
            case "password_update": return passwordUpdate(p);
            case "update_profile": return updateProfile(p);
            case "country_list": return countryList();
            case "state_list": return stateList(p);
            case "network_list": return networkList();
            case "users_network": return usersNetwork(p);
            case "network_connect": return networkConnect(p);
            case "disconnect_network": return disconnectNetwork(p);
            case "fb_pages": return fbPages(p);
            case "Page_connect_disconnect": return pageConnect(p);
            case "Group_connect_disconnect": return groupConnect(p);
            case "get_fb_feed": return getFbFeed(p);
            case "get_page_feed": return getPageFeed(p);
            case "like": return like(p);
            case "share_post": return sharePost(p);
            case "my_links": return myLinks(p);
            case "campaign_list": return campaignList(p);
            case "twitter_action": return twitterAction(p);
            default: return null;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Params readParams(HttpExchange ex) throws IOException {
        Params p = new Params();
        p.rawQuery = ex.getRequestURI().getRawQuery();
        parseUrlEncoded(p.rawQuery, p.values, false);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.US).startsWith("multipart/form-data")) {
                Multipart.parse(body, type, p.values, p.files);
            } else {
                parseUrlEncoded(new String(body, UTF8), p.values, false);
            }
        }
        return p;
    }

    private static void parseUrlEncoded(String s, Map<String, String> into, boolean keepPlus) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, keepPlus), decode(v, keepPlus));
        }
    }

    private static String decode(String s, boolean keepPlus) {
        try {
            return URLDecoder.decode(keepPlus ? s.replace("+", "%2B") : s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    // ======================================================================== accounts

    private Object login(Params p) throws Exception {
        String email = p.text("email").trim();
        String password = p.text("password").trim();
        User u = userByEmail(email);
        if (u == null || email.isEmpty() || !u.password.equals(password)) {
            return obj("Status", "Login Failed", "Message", "Invalid email or password");
        }
        return obj("Status", "Login Success").put("User Details", userDetails(u));
    }

    private Object registration(Params p) throws Exception {
        String email = p.text("email").trim();
        String password = p.text("password").trim();
        if (email.isEmpty() || password.isEmpty()) {
            return obj("Status", "Registration Failed").put("Message",
                    obj("Warning", "Email and password are required"));
        }
        if (userByEmail(email) != null) {
            return obj("Status", "Registration Failed").put("Message", obj("Email", "Email already exists"));
        }
        User u = new User();
        u.id = next("user");
        u.email = email;
        u.password = password;
        users.put(u.id, u);
        return obj("Status", "Registered Successfully").put("User Details", userDetails(u));
    }

    private Object forget(Params p) throws Exception {
        // The app appends the typed email unencoded, so a '+' in the query is a literal '+'.
        Map<String, String> literal = new HashMap<String, String>();
        parseUrlEncoded(p.rawQuery, literal, true);
        String email = literal.get("email");
        if (email == null || email.isEmpty() || email.equals("null")) {
            email = p.get("email");
        }
        User u = email == null ? null : userByEmail(email.trim());
        if (u == null) {
            return obj("Status", "Password reset Failed", "Message", "Email not registered");
        }
        return obj("Status", "Your Login details has been sent to your Registered Email", "Email", email);
    }

    private Object passwordUpdate(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return obj("Status", "Failed", "Message", "Invalid user");
        }
        if (!u.password.equals(p.text("currentpass").trim())) {
            return obj("Status", "Failed", "Message", "Current password is incorrect");
        }
        String newPass = p.text("newpass").trim();
        if (newPass.isEmpty()) {
            return obj("Status", "Failed", "Message", "New password is empty");
        }
        if (!newPass.equals(p.text("confirmpass").trim())) {
            return obj("Status", "Failed", "Message", "New password and confirm password do not match");
        }
        u.password = newPass;
        return obj("Status", "Success", "Message", "Password updated successfully");
    }

    private Object updateProfile(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return obj("Status", "User Profile Updation Failed", "Message", "Invalid user");
        }
        u.first = p.text("firstname");
        u.last = p.text("lastname");
        u.phone = p.text("phone");
        u.city = p.text("city");
        u.addr1 = p.text("address1");
        u.addr2 = p.text("address2");
        u.zip = p.text("zipcode");
        String country = p.get("country");
        if (country != null && states.containsKey(country)) {
            u.country = country;
        }
        String state = p.get("state");
        u.state = state != null && nameOf(states.get(u.country), state) != null ? state : "";
        Multipart.Part image = p.files.get("profileImage");
        if (image != null) {
            File dir = new File(dataDir, "profile/" + u.id);
            File f = save(dir, "avatar-" + next("avatar"), extension(image.filename), image.data);
            u.image = "profile/" + u.id + "/" + f.getName();
        }
        return obj("Status", "User Profile Updated Successfully").put("User Details", userDetails(u));
    }

    private Object countryList() throws Exception {
        JSONArray a = new JSONArray();
        for (String[] c : countries) {
            a.put(obj("Id", c[0], "Name", c[1]));
        }
        return new JSONObject().put("Countries", a);
    }

    private Object stateList(Params p) throws Exception {
        JSONArray a = new JSONArray();
        List<String[]> list = p.get("country_id") == null ? null : states.get(p.get("country_id"));
        if (list != null) {
            for (String[] s : list) {
                a.put(obj("Id", s[0], "Name", s[1]));
            }
        }
        return a;
    }

    private JSONObject userDetails(User u) throws Exception {
        String stateName = nameOf(states.get(u.country), u.state);
        return obj("UserId", u.id, "Username", u.email, "FirstName", u.first, "LastName", u.last,
                "Email", u.email, "Phone", u.phone, "CountryName", nz(nameOf(countries, u.country)),
                "StateName", nz(stateName), "City", u.city, "Address1", u.addr1, "Address2", u.addr2,
                "ZipCode", u.zip, "ProfileImage", u.image.isEmpty() ? "" : mediaUrl(u.image), "Country", u.country);
    }

    // ======================================================================== networks, pages, groups

    private Object networkList() throws Exception {
        JSONArray a = new JSONArray();
        for (String[] n : networks) {
            a.put(obj("Id", n[0], "Name", n[1]));
        }
        return new JSONObject().put("Networks", a);
    }

    private Object usersNetwork(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return obj("status", "failed", "message", "Invalid user");
        }
        JSONArray connected = new JSONArray();
        JSONArray notConnected = new JSONArray();
        for (String[] n : networks) {
            Conn c = conn(u.id, n[0]);
            if (c == null) {
                notConnected.put(obj("Id", n[0], "Name", n[1]));
            }
        }
        for (Conn c : conns) {
            if (c.userId.equals(u.id)) {
                connected.put(obj("Id", c.netId, "Ident", c.ident, "Name", nameOf(networks, c.netId), "Type", "social",
                        "username", c.username, "oauth_uid", c.profileid, "access_token", c.token,
                        "access_token_secreat", c.secret, "google_password", "", "blogId", ""));
            }
        }
        JSONArray blogList = new JSONArray();
        for (String[] b : blogs) {
            blogList.put(obj("Id", b[0], "Name", b[1], "Connect", "0", "Display", "1"));
        }
        boolean facebook = conn(u.id, "1") != null;
        JSONArray pagesConnected = new JSONArray();
        JSONArray pagesNotConnected = new JSONArray();
        JSONArray groupList = new JSONArray();
        if (facebook) {
            for (String[] pc : pageConns) {
                if (pc[1].equals(u.id)) {
                    pagesConnected.put(pageJson(page(pc[2]), pc[0]));
                }
            }
            for (Map<String, String> page : pages) {
                if (pageConn(u.id, page.get("page_id")) == null) {
                    pagesNotConnected.put(pageJson(page, ""));
                }
            }
            for (Map<String, String> g : groups) {
                String[] gc = groupConnByGroup(u.id, g.get("groupid"));
                groupList.put(obj("groupid", g.get("groupid"), "groupname", g.get("groupname"),
                        "image", mediaUrl("seed/" + g.get("image")), "connectid", gc == null ? "" : gc[0],
                        "connectstatus", gc == null ? "0" : "1", "network", "facebook"));
            }
        }
        return obj("status", "success")
                .put("Social Networks", new JSONObject().put("connected", connected).put("notconnected", notConnected))
                .put("Blogs", new JSONObject().put("connected", new JSONArray()).put("notconnected", blogList))
                .put("Pages", obj("status", "success").put("connected", pagesConnected)
                        .put("notconnected", pagesNotConnected))
                .put("Groups", obj("status", "success").put("groups", groupList));
    }

    private Object networkConnect(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return obj("Status", "Failed", "Message", "Invalid user");
        }
        String provider = p.get("oauthprovider");
        if (!"1".equals(provider) && !"2".equals(provider)) {
            return obj("Status", "Failed", "Message", "Unsupported network");
        }
        String profileid = p.get("profileid");
        if (profileid == null) {
            return obj("Status", "Failed", "Message", "Profile id is required");
        }
        Conn old = conn(u.id, provider);
        Conn c = new Conn();
        c.ident = next("conn");
        c.userId = u.id;
        c.netId = provider;
        c.username = p.text("username");
        c.profileid = profileid;
        c.token = p.text("accesstoken");
        c.secret = p.text("accessecret");
        if (old != null) {
            conns.set(conns.indexOf(old), c);
        } else {
            conns.add(c);
        }
        return obj("Status", "Success", "Message", nameOf(networks, provider) + " connected");
    }

    private Object disconnectNetwork(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return obj("Status", "Failed", "Message", "Invalid user");
        }
        Conn c = null;
        for (Conn each : conns) {
            if (each.userId.equals(u.id) && each.ident.equals(p.get("networkid"))) {
                c = each;
            }
        }
        if (c == null) {
            return obj("Status", "Failed", "Message", "Network not found");
        }
        conns.remove(c);
        if (c.netId.equals("1")) {
            removeRowsOf(pageConns, u.id);
            removeRowsOf(groupConns, u.id);
        }
        return obj("Status", "Success", "Message", nameOf(networks, c.netId) + " disconnected successfully");
    }

    private Object fbPages(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return obj("status", "failed", "message", "Invalid user");
        }
        JSONArray a = new JSONArray();
        for (String[] pc : pageConns) {
            if (pc[1].equals(u.id)) {
                a.put(pageJson(page(pc[2]), pc[0]));
            }
        }
        return obj("status", "success").put("connected", a);
    }

    private Object pageConnect(Params p) throws Exception {
        String id = p.get("pageid");
        return connectOne(p, "Page", pageConns, "pageconn", id, page(id) != null,
                pageConn(p.get("userid"), id));
    }

    private Object groupConnect(Params p) throws Exception {
        String id = p.get("groupid");
        return connectOne(p, "Group", groupConns, "groupconn", id, group(id) != null,
                groupConnByGroup(p.get("userid"), id));
    }

    /**
     * Connects a seed page or group (id names it) for the user, or removes the user's connection
     * row (id names the row). Rows are {row id, userid, page_id or groupid}.
     */
    private Object connectOne(Params p, String kind, List<String[]> conns, String counter, String id,
            boolean known, String[] existing) throws Exception {
        User u = user(p.get("userid"));
        String action = p.text("action");
        if (u == null) {
            return obj("status", "failed", "message", "Invalid user");
        }
        if (action.equals("connect")) {
            if (conn(u.id, "1") == null) {
                return obj("status", "failed", "message", "Facebook is not connected");
            }
            if (!known) {
                return obj("status", "failed", "message", kind + " not found");
            }
            if (existing != null) {
                return obj("status", "failed", "message", kind + " already connected");
            }
            conns.add(new String[] {next(counter), u.id, id});
            return obj("status", "success", "message", kind + " connected");
        } else if (action.equals("disconnect")) {
            String[] row = row(conns, id, u.id);
            if (row == null) {
                return obj("status", "failed", "message", kind + " connection not found");
            }
            conns.remove(row);
            return obj("status", "success", "message", kind + " disconnected");
        }
        return obj("status", "failed", "message", "Invalid action");
    }

    private JSONObject pageJson(Map<String, String> page, String rowId) throws Exception {
        return obj("Id", rowId, "page_id", page.get("page_id"), "coverphoto", mediaUrl("seed/" + page.get("coverphoto")),
                "pagename", page.get("pagename"), "pagelink", page.get("pagelink"), "username", page.get("username"),
                "profileimage", mediaUrl("seed/" + page.get("profileimage")), "NetworkId", "1");
    }

    // ======================================================================== feeds

    private Object getFbFeed(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return obj("status", "failed", "message", "Invalid user");
        }
        String network = p.text("networkid");
        if (network.equals("1")) {
            if (conn(u.id, "1") == null) {
                return obj("status", "failed", "message", "Facebook not connected");
            }
            return feed("u" + u.id, u, p.get("until"));
        }
        if (network.equals("2")) {
            if (conn(u.id, "2") == null) {
                return obj("status", "failed", "message", "Twitter not connected");
            }
            return tweetFeed(u, p.get("until"));
        }
        return obj("status", "failed", "message", "Unknown network");
    }

    private Object getPageFeed(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return obj("status", "failed", "message", "Invalid user");
        }
        String groupId = p.get("groupid");
        if (groupId != null) {
            if (group(groupId) == null) {
                return obj("status", "failed", "message", "Unknown group");
            }
            return feed("g" + groupId, u, p.get("until"));
        }
        String pageId = p.get("pageid");
        if (pageId == null || page(pageId) == null) {
            return obj("status", "failed", "message", "Unknown page");
        }
        return feed("p" + pageId, u, p.get("until"));
    }

    /** One page of a target's posts, newest first; {@code until} is the postid the previous page ended at. */
    private Object feed(String target, User viewer, String until) throws Exception {
        List<Post> all = new ArrayList<Post>();
        for (Post post : posts.values()) {
            if (post.target.equals(target)) {
                all.add(0, post);
            }
        }
        int start = 0;
        boolean later = false;
        for (int i = 0; until != null && i < all.size(); i++) {
            if (all.get(i).id.equals(until)) {
                start = i + 1;
                later = true;
            }
        }
        List<Post> page = all.subList(start, Math.min(start + PAGE_SIZE, all.size()));
        if (page.isEmpty()) {
            return obj("status", "failed", "message", later ? "No more feeds" : "No feeds found");
        }
        String nextpage = page.get(page.size() - 1).id;
        JSONArray a = new JSONArray();
        for (Post post : page) {
            a.put(postJson(post, viewer, nextpage));
        }
        return a;
    }

    private JSONObject postJson(Post post, User viewer, String nextpage) throws Exception {
        String name;
        String pic;
        if (post.target.startsWith("p")) {
            Map<String, String> page = page(post.target.substring(1));
            name = page.get("pagename");
            pic = mediaUrl("seed/" + page.get("profileimage"));
        } else {
            User author = users.get(post.authorId);
            name = displayName(author);
            pic = avatar(author);
        }
        JSONArray list = new JSONArray();
        for (Comment c : post.comments) {
            User from = users.get(c.userId);
            boolean liked = c.likes.contains(viewer.id);
            list.put(obj("commentid", c.id, "fromuserid", c.userId, "fromusername", displayName(from),
                    "profileimg", avatar(from), "message", c.message, "created_time", c.date,
                    "likes", String.valueOf(c.likes.size()), "userslike", liked ? "Unlike" : "Like",
                    "userslikests", liked ? "1" : "0", "remove", c.userId.equals(viewer.id) ? "1" : "0", "ref", ""));
        }
        return obj("id", post.id, "postid", post.id, "profilepic", pic, "profilename", name, "message", post.message,
                "postpic", post.pic, "postname", post.title, "postdescrip", "", "postcaption", "", "poststory", "",
                "postlink", post.link, "posttype", post.type, "createdate", post.date, "updatedate", post.date,
                "likescount", String.valueOf(post.likes.size()), "commentcount", String.valueOf(post.comments.size()),
                "likestatus", post.likes.contains(viewer.id) ? "Unlike" : "Like", "applicationid", "", "ststype", "",
                "storytags", "", "profilelink", "", "postsource", post.source, "canLike", "true", "canComment", "true",
                "commentspaginationafter", "", "nextpage", nextpage, "shareCount", "0")
                .put("listcomments", list);
    }

    private Object tweetFeed(User u, String until) throws Exception {
        long limit = Long.MAX_VALUE;
        boolean later = false;
        if (until != null) {
            try {
                limit = Long.parseLong(until.trim());
                later = true;
            } catch (NumberFormatException e) {
                // not a Twitterid: first page
            }
        }
        JSONArray a = new JSONArray();
        List<Tweet> all = new ArrayList<Tweet>(tweets.values());
        Collections.reverse(all);
        for (Tweet t : all) {
            if (a.length() < PAGE_SIZE && t.ownerId.equals(u.id) && Long.parseLong(t.id) < limit) {
                a.put(tweetJson(t, u));
            }
        }
        if (a.length() == 0 && !later) {
            return obj("status", "failed", "message", "No tweets found");
        }
        return a;
    }

    private JSONObject tweetJson(Tweet t, User viewer) throws Exception {
        JSONArray urls = new JSONArray();
        for (String[] e : t.urls) {
            urls.put(obj("url", e[0], "expanded_url", e[1], "display_url", e[2]));
        }
        JSONArray media = new JSONArray();
        for (String[] e : t.media) {
            media.put(obj("media_url", e[0], "url", e[1], "expanded_url", e[2], "display_url", e[3], "type", e[4]));
        }
        return obj("Id", t.id, "Twitterid", t.id, "Text", t.text, "source", "Sliding Social", "createdat", t.date,
                "userid", t.authorProfileId, "username", t.authorName, "screen_name", t.authorName.replace(" ", ""),
                "profilelink", "", "profileimage", avatar(users.get(t.authorId)),
                "retweetcount", String.valueOf(t.retweeters.size()), "favoritecount", String.valueOf(t.favoriters.size()),
                "tweetedtype", t.type, "retweeted", String.valueOf(t.retweeters.contains(viewer.id)),
                "favorited", String.valueOf(t.favoriters.contains(viewer.id)))
                .put("url", urls).put("media", media);
    }

    private Object like(Params p) throws Exception {
        User u = user(p.get("userid"));
        String action = p.text("action");
        String objId = p.text("obj");
        if (action.equals("Like") || action.equals("Unlike")) {
            if (u == null) {
                return obj("status", "false", "message", "Invalid user");
            }
            Post post = posts.get(objId);
            if (post == null) {
                return obj("status", "false", "message", "Unknown post");
            }
            if (action.equals("Like")) {
                post.likes.add(u.id);
            } else {
                post.likes.remove(u.id);
            }
            return obj("status", "true", "count", String.valueOf(post.likes.size()));
        }
        if (u == null) {
            return obj("status", "failed", "message", "Invalid user");
        }
        if (action.equals("commentpost")) {
            String text = p.text("comment");
            if (text.trim().isEmpty()) {
                return obj("status", "failed", "message", "Comment is empty");
            }
            Post post = posts.get(objId);
            if (post == null) {
                return obj("status", "failed", "message", "Unknown post");
            }
            Comment c = new Comment();
            c.id = next("comment");
            c.userId = u.id;
            c.message = text;
            c.date = now();
            post.comments.add(c);
            comments.put(c.id, c);
            return obj("status", "success", "comment", c.message, "count", String.valueOf(post.comments.size()),
                    "commentid", c.id, "commentfrom", displayName(u), "commentdate", c.date, "userimage", avatar(u));
        }
        if (action.equals("commentlike") || action.equals("commentunlike")) {
            Comment c = comments.get(objId);
            if (c == null) {
                return obj("status", "failed", "message", "Unknown comment");
            }
            if (action.equals("commentlike")) {
                c.likes.add(u.id);
            } else {
                c.likes.remove(u.id);
            }
            return obj("status", "success", "count", String.valueOf(c.likes.size()));
        }
        return obj("status", "failed", "message", "Invalid action");
    }

    private Object twitterAction(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return obj("status", "failed", "message", "Invalid user");
        }
        Conn twitter = conn(u.id, "2");
        if (twitter == null) {
            return obj("status", "failed", "message", "Twitter not connected");
        }
        Tweet t = tweets.get(p.text("tweetid"));
        if (t == null) {
            return obj("status", "failed", "message", "Unknown tweet");
        }
        switch (p.text("action")) {
            case "favorite":
                t.favoriters.add(u.id);
                return obj("status", "success", "message", "Tweet favorited", "count", String.valueOf(t.favoriters.size()));
            case "unfavorite":
                t.favoriters.remove(u.id);
                return obj("status", "success", "message", "Favorite removed", "count", String.valueOf(t.favoriters.size()));
            case "retweet":
                boolean undo = t.retweeters.remove(u.id);
                if (!undo) {
                    t.retweeters.add(u.id);
                }
                return obj("status", "success", "message", undo ? "Retweet removed" : "Retweeted",
                        "count", String.valueOf(t.retweeters.size()));
            case "reply":
                String message = p.text("message");
                if (message.trim().isEmpty()) {
                    return obj("status", "failed", "message", "Reply message is empty");
                }
                String screen = p.get("screenname") != null ? p.get("screenname") : t.authorName.replace(" ", "");
                addTweet(u, twitter, "@" + screen + " " + message, "reply");
                return obj("status", "success", "message", "Reply posted");
            default:
                return obj("status", "failed", "message", "Invalid action");
        }
    }

    private Tweet addTweet(User u, Conn twitter, String text, String type) {
        Tweet t = new Tweet();
        t.id = next("tweet");
        t.ownerId = u.id;
        t.authorId = u.id;
        t.authorName = twitter.username.isEmpty() ? displayName(u) : twitter.username;
        t.authorProfileId = twitter.profileid;
        t.text = text;
        t.type = type;
        t.date = now();
        tweets.put(t.id, t);
        return t;
    }

    // ======================================================================== publishing

    private Object campaignList(Params p) throws Exception {
        User u = user(p.get("user_id"));
        String action = p.text("action");
        if (action.equals("list")) {
            if (u == null) {
                return obj("Status", "failed", "message", "Invalid user");
            }
            JSONArray a = new JSONArray();
            for (String[] c : campaigns) {
                if (c[1].equals(u.id)) {
                    a.put(obj("Id", c[0], "Title", c[2]));
                }
            }
            return obj("Status", "success").put("campaignDetails", a);
        }
        if (action.equals("add")) {
            String title = p.get("title");
            String failure = null;
            if (u == null) {
                failure = "Invalid user";
            } else if (title == null || title.trim().isEmpty()) {
                failure = "Invalid campaign name";
            } else {
                for (String[] c : campaigns) {
                    if (c[1].equals(u.id) && c[2].trim().equalsIgnoreCase(title.trim())) {
                        failure = "Campaign already exists";
                    }
                }
            }
            if (failure != null) {
                return obj("Status", "failed", "status", "failed", "message", failure);
            }
            String[] c = {next("campaign"), u.id, title};
            campaigns.add(c);
            return obj("Status", "success", "status", "success", "message", "Campaign added", "Id", c[0], "Title", c[2]);
        }
        return obj("Status", "failed", "status", "failed", "message", "Invalid action");
    }

    private Object sharePost(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return fail("Invalid user");
        }
        List<String> targets = new ArrayList<String>(); // feed keys: u<userid>, p<page_id>, g<groupid>, or "twitter"
        for (String t : new LinkedHashSet<String>(Arrays.asList(p.text("networks").split(",")))) {
            t = t.trim();
            if (t.isEmpty()) {
                continue;
            }
            String key = null;
            if (t.endsWith("-fbgroup")) {
                String[] gc = row(groupConns, t.substring(0, t.length() - "-fbgroup".length()), u.id);
                key = gc == null ? null : "g" + gc[2];
            } else if (t.equals("1")) {
                key = conn(u.id, "1") == null ? null : "u" + u.id;
            } else if (t.equals("2")) {
                key = conn(u.id, "2") == null ? null : "twitter";
            } else {
                key = pageConn(u.id, t) == null ? null : "p" + t;
            }
            if (key == null) {
                return fail("Network " + t + " is not connected");
            }
            targets.add(key);
        }
        if (targets.isEmpty()) {
            return fail("Select at least one network");
        }
        String method = p.text("sharemethod");
        String title = p.text("title");
        String message = p.text("message");
        String url = p.get("shareurl");
        Multipart.Part photo = p.files.get("sharephoto");
        String libImage = p.get("sharelibimage");
        String libVideo = p.get("sharelibvideo");
        String type;
        if (method.equals("sharepost")) {
            if (title.trim().isEmpty() && message.trim().isEmpty()) {
                return fail("Enter a title or a message");
            }
            type = "status";
        } else if (method.equals("sharelinks")) {
            if (url == null) {
                return fail("Enter the link to share");
            }
            type = "link";
        } else if (method.equals("sharephoto")) {
            if (photo == null && libImage == null) {
                return fail("Select a photo to share");
            }
            type = "photo";
        } else if (method.equals("sharevideo")) {
            if (libVideo == null) {
                return fail("Select a video to share");
            }
            type = "video";
        } else {
            return fail("Invalid share method");
        }
        String campaignId = p.get("campaignid");
        String[] campaign = campaignId == null ? null : row(campaigns, campaignId, u.id);
        if (campaignId != null && campaign == null) {
            return fail("Invalid campaign");
        }

        String pic = "";
        if (type.equals("photo")) {
            if (photo != null) {
                String category = folderName(campaign == null ? "General" : campaign[2]);
                File dir = new File(dataDir, "media/" + u.id + "/" + category);
                String name = baseName(photo.filename);
                File f = save(dir, name.isEmpty() ? "photo" : name, extension(photo.filename), photo.data);
                pic = mediaUrl(u.id + "/" + category + "/" + f.getName());
            } else {
                pic = libImage;
            }
        }
        String date = now();
        for (String key : targets) {
            if (key.equals("twitter")) {
                String text = (title.trim() + " " + message.trim()).trim();
                Tweet t = addTweet(u, conn(u.id, "2"), text, "tweet");
                if (type.equals("link") || type.equals("video")) {
                    String link = type.equals("link") ? url : libVideo;
                    t.urls.add(new String[] {link, link, displayUrl(link)});
                } else if (type.equals("photo")) {
                    t.media.add(new String[] {pic, pic, pic, displayUrl(pic), "photo"});
                }
                continue;
            }
            Post post = new Post();
            post.id = next("post");
            post.target = key;
            post.authorId = u.id;
            post.type = type;
            post.title = title;
            post.message = message;
            post.pic = pic;
            post.link = type.equals("link") ? url : "";
            post.source = type.equals("video") ? libVideo : "";
            post.date = date;
            posts.put(post.id, post);
        }
        if (type.equals("link")) {
            String[] link = null;
            for (String[] l : links) {
                if (l[1].equals(u.id) && l[4].equals(url)) {
                    link = l;
                }
            }
            if (link != null) {
                links.remove(link);
            }
            links.add(new String[] {link == null ? next("link") : link[0], u.id, title, message, url, date});
        }
        return obj("status", "success", "message", "Posted to " + targets.size() + " network(s)");
    }

    private Object myLinks(Params p) throws Exception {
        User u = user(p.get("userid"));
        if (u == null) {
            return obj("status", "failed").put("mylinks", new JSONArray()).put("mylibraries", new JSONArray());
        }
        JSONArray linkList = new JSONArray();
        for (int i = links.size() - 1; i >= 0; i--) {
            String[] l = links.get(i);
            if (l[1].equals(u.id)) {
                linkList.put(obj("Id", l[0], "PageTitle", l[2], "Content", l[3], "URL", l[4], "Addeddate", l[5],
                        "Image", "", "PageUrl", l[4]));
            }
        }
        List<File> files = new ArrayList<File>();
        File[] categories = new File(dataDir, "media/" + u.id).listFiles();
        for (File category : categories == null ? new File[0] : categories) {
            File[] inside = category.isDirectory() ? category.listFiles() : null;
            for (File f : inside == null ? new File[0] : inside) {
                if (f.isFile() && contentType(f.getName()) != null) {
                    files.add(f);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int c = Long.compare(b.lastModified(), a.lastModified());
                return c != 0 ? c : a.getPath().compareTo(b.getPath());
            }
        });
        JSONArray library = new JSONArray();
        for (File f : files) {
            String category = f.getParentFile().getName();
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            library.put(obj("CategoryId", stableId(u.id + "/" + category), "CategoryName", category,
                    "Id", stableId(u.id + "/" + category + "/" + name), "FileTitle", dot > 0 ? name.substring(0, dot) : name,
                    "FileUrl", mediaUrl(u.id + "/" + category + "/" + name)));
        }
        return obj("status", "success").put("mylinks", linkList).put("mylibraries", library);
    }

    private static JSONObject fail(String message) throws Exception {
        return obj("status", "failed", "message", message);
    }

    // ======================================================================== media

    private void serveMedia(HttpExchange ex, String rest) throws IOException {
        File f = null;
        List<String> parts = Arrays.asList(rest.split("/", -1));
        if (!parts.contains("..") && !parts.contains(".") && !parts.contains("")) {
            if (parts.get(0).equals("seed")) {
                f = new File(seedDir, "media/" + rest.substring("seed/".length()));
            } else if (parts.get(0).equals("profile")) {
                f = new File(dataDir, rest);
            } else {
                f = new File(dataDir, "media/" + rest);
            }
        }
        String type = f == null ? null : contentType(f.getName());
        if (f == null || type == null || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(UTF8));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, f.length() == 0 ? -1 : f.length());
        OutputStream out = ex.getResponseBody();
        InputStream in = new FileInputStream(f);
        try {
            copy(in, out);
        } finally {
            in.close();
            out.close();
        }
    }

    private static String contentType(String name) {
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "bmp": return "image/bmp";
            case "webp": return "image/webp";
            case "mp4": case "m4v": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "webm": return "video/webm";
            case "mkv": return "video/x-matroska";
            case "mov": return "video/quicktime";
            case "avi": return "video/x-msvideo";
            default: return null;
        }
    }

    /** ".ext" of an upload's file name, ".jpg" when it has none. */
    private static String extension(String filename) {
        String name = new File(filename.replace('\\', '/')).getName();
        int dot = name.lastIndexOf('.');
        String ext = dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
        return ext.matches("[a-z0-9]{1,5}") ? "." + ext : ".jpg";
    }

    private static String baseName(String filename) {
        String name = new File(filename.replace('\\', '/')).getName();
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name).replaceAll("[^A-Za-z0-9_ -]", "_").trim();
    }

    /** A campaign title as a folder name. */
    private static String folderName(String title) {
        String name = title.replaceAll("[/\\\\:*?\"<>|\\p{Cntrl}]", "_").trim();
        return name.isEmpty() || name.startsWith(".") ? "General" : name;
    }

    /** Writes data to dir/name+ext, adding "-2", "-3", ... to the name when taken. */
    private static File save(File dir, String name, String ext, byte[] data) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File f = new File(dir, name + ext);
        for (int i = 2; f.exists(); i++) {
            f = new File(dir, name + "-" + i + ext);
        }
        OutputStream out = new FileOutputStream(f);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return f;
    }

    private String mediaUrl(String relative) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder("http://127.0.0.1:" + PORT).append("/media");
        for (String segment : relative.split("/")) {
            sb.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
        }
        return sb.toString();
    }

    // ======================================================================== helpers

    private String next(String kind) {
        Integer n = counters.get(kind);
        n = n == null ? 1 : n + 1;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    private String stableId(String key) {
        String id = stableIds.get(key);
        if (id == null) {
            id = next("library");
            stableIds.put(key, id);
        }
        return id;
    }

    private User user(String id) {
        return id == null ? null : users.get(id);
    }

    private User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private Conn conn(String userId, String netId) {
        for (Conn c : conns) {
            if (c.userId.equals(userId) && c.netId.equals(netId)) {
                return c;
            }
        }
        return null;
    }

    private Map<String, String> page(String pageId) {
        for (Map<String, String> page : pages) {
            if (page.get("page_id").equals(pageId)) {
                return page;
            }
        }
        return null;
    }

    private Map<String, String> group(String groupId) {
        for (Map<String, String> g : groups) {
            if (g.get("groupid").equals(groupId)) {
                return g;
            }
        }
        return null;
    }

    private String[] pageConn(String userId, String pageId) {
        for (String[] pc : pageConns) {
            if (pc[1].equals(userId) && pc[2].equals(pageId)) {
                return pc;
            }
        }
        return null;
    }

    private String[] groupConnByGroup(String userId, String groupId) {
        for (String[] gc : groupConns) {
            if (gc[1].equals(userId) && gc[2].equals(groupId)) {
                return gc;
            }
        }
        return null;
    }

    /** The row {id, userid, ...} with that id belonging to that user. */
    private static String[] row(List<String[]> rows, String id, String userId) {
        for (String[] r : rows) {
            if (r[0].equals(id) && r[1].equals(userId)) {
                return r;
            }
        }
        return null;
    }

    private static void removeRowsOf(List<String[]> rows, String userId) {
        for (Iterator<String[]> it = rows.iterator(); it.hasNext();) {
            if (it.next()[1].equals(userId)) {
                it.remove();
            }
        }
    }

    private static String nameOf(List<String[]> idNames, String id) {
        if (idNames != null && id != null) {
            for (String[] e : idNames) {
                if (e[0].equals(id)) {
                    return e[1];
                }
            }
        }
        return null;
    }

    private static String displayName(User u) {
        if (u == null) {
            return "";
        }
        String name = (u.first + " " + u.last).trim();
        return name.isEmpty() ? u.email : name;
    }

    private String avatar(User u) throws UnsupportedEncodingException {
        return mediaUrl(u != null && !u.image.isEmpty() ? u.image : "seed/" + defaultAvatar);
    }

    private static String displayUrl(String url) {
        return url.replaceFirst("^[a-zA-Z]+://", "");
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A JSON object of string values from key, value pairs. */
    private static JSONObject obj(String... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], nz(kv[i + 1]));
        }
        return o;
    }

    private static Map<String, String> toMap(JSONObject o) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        for (Iterator<String> it = o.keys(); it.hasNext();) {
            String k = it.next();
            m.put(k, o.getString(k));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static byte[] readFile(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}
