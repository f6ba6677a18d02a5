package rewardserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the rewards SDK's server (the host AppConfig calls rewardhost), on this machine:
 * a small HTTP/1.1 server on a JDK ServerSocket (one request per connection, as the SDK asks with
 * "Connection: close") that answers the SDK's API from the missions
 * it is given and what it is sent. Each member is known by the rpga cookie that member info hands
 * out; a mission's action code counts towards it, and reaching its max achieves it once, adding its
 * points to the member; later actions of a completed mission are refused until the end of the day
 * (invalidDetail). start() points AppConfig's rewardhost at it through the appconfig.rewardhost
 * system property. While refusing, every call gets a 503. Header names are sent in lower case, as
 * HTTP/2 has them: the SDK looks its cookies up as "set-cookie", which Android's HttpURLConnection
 * finds in any case but the JVM's only in that one (com.sun.net.httpserver would send
 * "Set-cookie").
 */
public final class RewardServer {

    /** A mission the server offers. eventCode (may be null) maps an app event to actionCode. */
    public static final class Mission {
        public final String actionCode;
        public final String name;
        public final int point;
        public final int max;
        public final String notificationType;
        public final String eventCode;

        public Mission(String actionCode, String name, int point, int max, String notificationType, String eventCode) {
            this.actionCode = actionCode;
            this.name = name;
            this.point = point;
            this.max = max;
            this.notificationType = notificationType;
            this.eventCode = eventCode;
        }
    }

    /** A member's points, unclaimed achievements and progress per action code. */
    public static final class Member {
        public int point;
        public int unclaimed;
        public final Map<String, Integer> progress = new HashMap<>();
    }

    public final Map<String, Mission> missions = new LinkedHashMap<>();
    public final Map<String, Member> members = new HashMap<>();
    /** "METHOD path body" of every call, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public volatile boolean refusing;
    /** Whether member info asks the SDK to report its web errors (clienterror). */
    public volatile boolean clientErrors;
    public final ServerSocket server;
    public final String url;

    public RewardServer(int port, List<Mission> given) throws IOException {
        for (Mission mission : given) {
            missions.put(mission.actionCode, mission);
        }
        // Bound to the loopback address only, with a backlog of 50 waiting connections.
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        url = "http://localhost:" + server.getLocalPort();
    }

    /**
     * Starts a server on the port (0: any free one) and points AppConfig's rewardhost at it.
     */
    public static RewardServer start(int port, List<Mission> missions) throws IOException {
        RewardServer rewardServer = new RewardServer(port, missions);
        Thread thread = new Thread(rewardServer::serve, "reward-server");
        thread.setDaemon(true);
        thread.start();
        System.setProperty("appconfig.rewardhost", rewardServer.url);
        return rewardServer;
    }

    public void stop() throws IOException {
        // Closing the socket makes the pending accept throw SocketException, which ends serve.
        server.close();
        System.clearProperty("appconfig.rewardhost");
    }

    private void serve() {
        while (!server.isClosed()) {
            // Unlike a keep-alive HTTP/1.1 server, it answers one request and then closes the
            // connection, whatever the client asked for.
            try (Socket socket = server.accept()) {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                String[] requestLine = line(in).split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String line = line(in); !line.isEmpty(); line = line(in)) {
                    int colon = line.indexOf(':');
                    // A repeated header keeps only its last value rather than joining them, so of
                    // several Cookie lines only the last is searched for rpga.
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
                // Content-Length counts bytes, and the body is UTF-8.
                byte[] bytes = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                int read = 0;
                // Only Content-Length framing is read: a chunked body has no such header and is
                // taken as empty, and a stream that ends early keeps the bytes that came.
                for (int n = 0; read < bytes.length && n >= 0; read += Math.max(n, 0)) {
                    n = in.read(bytes, read, bytes.length - read);
                }
                String body = new String(bytes, 0, read, StandardCharsets.UTF_8);
                // The query string is cut off before routing, and the method is only logged, so
                // GET and POST reach the same handler.
                handle(requestLine[0], requestLine[1].split("\\?")[0], body, headers.get("cookie"), socket.getOutputStream());
            } catch (SocketException closed) {
                return;
            } catch (IOException | RuntimeException e) {
                // a broken request only loses its own answer
            }
        }
    }

    /** One header line (ISO-8859-1, as HTTP has them), without its CRLF; "" at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private void handle(String method, String path, String body, String cookie, OutputStream out) throws IOException {
        calls.add(method + " " + path + (body.isEmpty() ? "" : " " + body));
        // While refusing, even unknown paths get 503, and the call is still logged.
        if (refusing) {
            send(out, 503, null, "{}");
            return;
        }
        String memberId = cookie(cookie);
        String setCookie = null;
        try {
            JSONObject answer;
            synchronized (this) {
                if (path.endsWith("/sdkmember/v2/memberinfo")) {
                    // Only member info creates members; another call with a missing or unknown
                    // cookie gets success false from an action and zero progress from the mission
                    // list.
                    if (memberId == null || !members.containsKey(memberId)) {
                        memberId = UUID.randomUUID().toString();
                        members.put(memberId, new Member());
                        setCookie = "rpga=" + memberId + "; Path=/";
                    }
                    answer = memberInfo(members.get(memberId));
                } else if (path.endsWith("/sdkmission/v1/actions")) {
                    // A body that isn't JSON or lacks actionCode gets 400.
                    answer = action(memberId, new JSONObject(body).getString("actionCode"));
                } else if (path.endsWith("/sdkmission/v1/basicinfo")) {
                    answer = missionList(members.get(memberId));
                } else if (path.endsWith("/sdkevents/v1/missionmapping")) {
                    answer = mapping();
                } else if (path.endsWith("/sdkreport/v1/presentui") || path.endsWith("/sdklogs/v1/clienterror")) {
                    answer = new JSONObject().put("success", true);
                } else {
                    send(out, 404, null, "{}");
                    return;
                }
            }
            send(out, 200, setCookie, answer.toString());
        } catch (JSONException e) {
            send(out, 400, null, "{}");
        }
    }

    private JSONObject memberInfo(Member member) throws JSONException {
        return new JSONObject().put("signin", false).put("anonymous", true)
                .put("point", member.point).put("unclaimed", member.unclaimed).put("clienterror", clientErrors)
                .put("adportalurl", url + "/mission/adportal/<appCode>")
                .put("missionadbanner_50Url", url + "/mission/banner50")
                .put("missionadbanner_250Url", url + "/mission/banner250");
    }

    private JSONObject action(String memberId, String actionCode) throws JSONException {
        Member member = members.get(memberId);
        Mission mission = missions.get(actionCode);
        if (member == null || mission == null) {
            return new JSONObject().put("success", false);
        }
        int current = member.progress.getOrDefault(actionCode, 0);
        JSONObject answer = new JSONObject().put("success", true);
        // E.g. max 3: calls 1 and 2 answer achieved false, call 3 answers true and adds the points
        // once, and call 4 on is refused until 23:59:59 local time.
        if (current >= mission.max) {
            Calendar endOfDay = Calendar.getInstance();
            endOfDay.set(Calendar.HOUR_OF_DAY, 23);
            endOfDay.set(Calendar.MINUTE, 59);
            endOfDay.set(Calendar.SECOND, 59);
            answer.put("achieved", false).put("invalidDetail",
                    new JSONObject().put("invalidAction", true).put("invalidTill", endOfDay.getTimeInMillis()));
        } else {
            member.progress.put(actionCode, ++current);
            boolean achieved = current == mission.max;
            answer.put("achieved", achieved);
            if (achieved) {
                member.point += mission.point;
                member.unclaimed++;
                answer.put("mission", missionJson(mission, current)
                        .put("achieveddatestr", new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date())));
            }
        }
        return answer.put("member", new JSONObject().put("signin", false).put("anonymous", true)
                .put("point", member.point).put("unclaimed", member.unclaimed));
    }

    private JSONObject missionList(Member member) throws JSONException {
        JSONArray list = new JSONArray();
        for (Mission mission : missions.values()) {
            int current = member == null ? 0 : member.progress.getOrDefault(mission.actionCode, 0);
            list.put(missionJson(mission, current));
        }
        return new JSONObject().put("missions", list);
    }

    private JSONObject missionJson(Mission mission, int current) throws JSONException {
        return new JSONObject().put("id", mission.actionCode).put("name", mission.name)
                .put("actionCode", mission.actionCode).put("point", mission.point)
                .put("iconurl", url + "/mission/icon/" + mission.actionCode + ".png")
                .put("instruction", mission.name).put("notificationtype", mission.notificationType)
                .put("url", url + "/mission#/" + mission.actionCode)
                .put("current", Math.min(current, mission.max)).put("max", mission.max)
                .put("completeText", current >= mission.max ? "done" : current + "/" + mission.max)
                .put("completed", current >= mission.max);
    }

    private JSONObject mapping() throws JSONException {
        JSONArray list = new JSONArray();
        for (Mission mission : missions.values()) {
            if (mission.eventCode != null) {
                list.put(new JSONObject().put("eventCode", mission.eventCode).put("actionCode", mission.actionCode));
            }
        }
        return new JSONObject().put("eventMissionMapping", list);
    }

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String pair : header.split(";")) {
            String[] parts = pair.trim().split("=", 2);
            if (parts.length == 2 && parts[0].equals("rpga")) {
                return parts[1];
            }
        }
        return null;
    }

    private static void send(OutputStream out, int code, String setCookie, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\ncontent-type: application/json\r\n"
                + (setCookie == null ? "" : "set-cookie: " + setCookie + "\r\n")
                + "content-length: " + bytes.length + "\r\nconnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }
}
