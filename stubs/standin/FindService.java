/*
 * Stand-in for the find service (a server that commands other machines), on the shared loopback
 * StandInServer under the host find.example. It keeps what it is given: each account's bound
 * devices, the positions the devices report, and the requests sent to them; it answers the app
 * from that, as {"returnCode":200, "returnValue":...} or another code. A test seeds it and plays
 * the devices' part (reportLocation, ...). Requests must carry a token that the given check
 * accepts, and the client id and secret of the app's setting.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import network.ServiceHosts;

public final class FindService implements StandInServer.Route {

    /** Locate requests one device takes in a day. */
    static final int LOCATES_PER_DAY = 10;
    static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /** Commands (ring, stop, open the network) one device takes in a day. */
    static final int OPERATES_PER_DAY = 10;

    /** A command sent to a device, with the result the device reported (null until it does). */
    static final class Command {
        final int type;
        final long time;
        Integer result;
        int queries;

        Command(int type, long time) {
            this.type = type;
            this.time = time;
        }
    }

    /** What the service knows of one bound device. */
    static final class Device {
        final String account;
        final JSONObject info;
        final List<JSONObject> fixes = new ArrayList<>();
        final List<Long> locateRequests = new ArrayList<>();
        final List<Command> commands = new ArrayList<>();
        boolean switchedOff;

        Device(String account, JSONObject info) {
            this.account = account;
            this.info = info;
        }
    }

    private final Function<String, String> accountOfToken;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private boolean available = true;

    private FindService(Function<String, String> accountOfToken) {
        this.accountOfToken = accountOfToken;
    }

    /**
     * Starts the service on the shared server. accountOfToken names the account a token belongs to,
     * or null for a token the account service did not issue or no longer accepts.
     */
    public static FindService start(Function<String, String> accountOfToken) throws IOException {
        FindService service = new FindService(accountOfToken);
        StandInServer.start("find-client:find-secret").route("find.example", service);
        return service;
    }

    /** Binds a device (keys as the app reads them: device, name, imei, sn, os, dmu, ...) to an account. */
    public synchronized void addDevice(String account, JSONObject device) throws JSONException {
        devices.put(device.getString("device"), new Device(account, device));
    }

    public synchronized void removeDevice(String device) {
        devices.remove(device);
    }

    /** While unavailable, the service answers every request with 503, as a server that is down. */
    public synchronized void setAvailable(boolean available) {
        this.available = available;
    }

    /** The device is switched off: it takes no requests. */
    public synchronized void setSwitchedOff(String device, boolean switchedOff) {
        devices.get(device).switchedOff = switchedOff;
    }

    /** Whether a locate request waits for the device's answer. */
    public synchronized boolean hasPendingLocate(String device) {
        Device known = devices.get(device);
        if (known == null || known.locateRequests.isEmpty()) {
            return false;
        }
        long lastRequest = known.locateRequests.get(known.locateRequests.size() - 1);
        return known.fixes.isEmpty() || known.fixes.get(known.fixes.size() - 1).optLong("locateTime") < lastRequest;
    }

    /** The device reports where it is now, with its battery level. */
    public synchronized void reportLocation(String device, double latitude, double longitude, String address, int power)
            throws JSONException {
        Device known = devices.get(device);
        known.fixes.add(new JSONObject()
                .put("latitude", latitude)
                .put("longitude", longitude)
                .put("address", address)
                .put("location", latitude + "," + longitude)
                .put("locateTime", System.currentTimeMillis())
                .put("power", power));
        known.info.put("power", power);
    }

    /** The types of the commands the device has been sent, oldest first. */
    public synchronized List<Integer> commands(String device) {
        List<Integer> types = new ArrayList<>();
        for (Command command : devices.get(device).commands) {
            types.add(command.type);
        }
        return types;
    }

    /** How often the app has asked for the answer to the device's last command of the type. */
    public synchronized int feedbackQueries(String device, int type) {
        Command command = lastCommand(devices.get(device), type);
        return command == null ? 0 : command.queries;
    }

    /** The device reports the result of its last command of the type: 0 done, else its error code. */
    public synchronized void reportResult(String device, int type, int result) {
        Command command = lastCommand(devices.get(device), type);
        if (command != null) {
            command.result = result;
        }
    }

    @Override
    public synchronized StandInServer.Reply handle(StandInServer.Request request) throws IOException {
        if (!available) {
            return new StandInServer.Reply(503, "text/plain", "unavailable".getBytes());
        }
        try {
            if (!ServiceHosts.clientId().equals(request.headers.get("client_id"))
                    || !ServiceHosts.clientSecret().equals(request.headers.get("client_secret"))) {
                return reply(401, null);
            }
            String account = accountOfToken.apply(request.param("access_token"));
            if (account == null) {
                return reply(401, null);
            }
            if (request.path.equals("/findphone/device/list")) {
                JSONArray list = new JSONArray();
                for (Device device : devices.values()) {
                    if (device.account.equals(account)) {
                        list.put(device.info);
                    }
                }
                return reply(200, list);
            }
            Device device = devices.get(request.param("device"));
            if (device == null || !device.account.equals(account)) {
                return reply(404, null);
            }
            switch (request.path) {
                case "/findphone/device/locate":
                    return locate(device);
                case "/findphone/device/location":
                    return reply(200, device.fixes.isEmpty() ? null : device.fixes.get(device.fixes.size() - 1));
                case "/findphone/device/operate":
                    return operate(device, Integer.parseInt(request.param("type")));
                case "/findphone/device/feedback":
                    return feedback(device, Integer.parseInt(request.param("type")));
                case "/findphone/device/status":
                    return status(device);
                case "/findphone/device/history":
                    return history(device);
                case "/findphone/device/remind":
                    return remind(device, request.param("number"));
                default:
                    return StandInServer.Reply.notFound();
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private StandInServer.Reply locate(Device device) throws JSONException {
        if (device.switchedOff) {
            return reply(18, null);
        }
        long now = System.currentTimeMillis();
        device.locateRequests.removeIf(time -> now - time >= DAY_MILLIS);
        if (device.locateRequests.size() >= LOCATES_PER_DAY) {
            return reply(120008, null);
        }
        device.locateRequests.add(now);
        return reply(200, null);
    }

    private StandInServer.Reply operate(Device device, int type) throws JSONException {
        if (device.switchedOff) {
            return reply(18, null);
        }
        long now = System.currentTimeMillis();
        int today = 0;
        for (Command command : device.commands) {
            if (now - command.time < DAY_MILLIS) {
                today++;
            }
        }
        if (today >= OPERATES_PER_DAY) {
            return reply(120017, null);
        }
        device.commands.add(new Command(type, now));
        return reply(200, null);
    }

    /** The device's answer to its last command of the type: status 1 with its result, or 0. */
    private StandInServer.Reply feedback(Device device, int type) throws JSONException {
        Command command = lastCommand(device, type);
        if (command == null) {
            return reply(404, null);
        }
        command.queries++;
        JSONObject answer = new JSONObject().put("type", type).put("status", command.result == null ? 0 : 1);
        if (command.result != null) {
            answer.put("content", new JSONObject().put("result", command.result));
        }
        return reply(200, answer);
    }

    private static Command lastCommand(Device device, int type) {
        for (int i = device.commands.size() - 1; i >= 0; i--) {
            if (device.commands.get(i).type == type) {
                return device.commands.get(i);
            }
        }
        return null;
    }

    // Status page, location history and reminder number.

    /** Each device's reminder number ("" for none). */
    private final Map<Device, String> remindNumbers = new java.util.HashMap<>();

    /** A ring command reached the device earlier, as the app's ring sends it. */
    public synchronized void requestSound(String device) {
        devices.get(device).commands.add(new Command(4, System.currentTimeMillis()));
    }

    /** The device reports a position in its own words, as the text "latitude,longitude". */
    public synchronized void reportLocationText(String device, String location) throws JSONException {
        devices.get(device).fixes.add(new JSONObject().put("location", location).put("locateTime", System.currentTimeMillis()));
    }

    /** The reminder number the service keeps for the device, "" for none. */
    public synchronized String remindNumber(String device) {
        return remindNumbers.getOrDefault(devices.get(device), "");
    }

    private StandInServer.Reply status(Device device) throws JSONException {
        JSONArray feedbacks = new JSONArray();
        if (!device.fixes.isEmpty()) {
            JSONObject fix = device.fixes.get(device.fixes.size() - 1);
            feedbacks.put(feedbackEntry(2, fix.getLong("locateTime"), locationRemark(device, fix).put("status", 1)));
        }
        Command ring = lastCommand(device, 4);
        if (ring != null) {
            // 0 while the device has not answered, 1 once it has
            feedbacks.put(feedbackEntry(4, ring.time, new JSONObject().put("status", ring.result == null ? 0 : 1)));
        }
        return reply(200, new JSONObject()
                .put("onlineStatus", device.info.optBoolean("os") ? 1 : 0)
                .put("pictureCount", device.info.optInt("pictureCount"))
                .put("smsPhoneNumber", remindNumbers.getOrDefault(device, ""))
                .put("phoneNumber", device.info.optString("phoneNumber"))
                .put("autoNumberStatus", device.info.optInt("autoNumberStatus"))
                .put("feedbacks", feedbacks));
    }

    /** The reported positions, newest first. */
    private StandInServer.Reply history(Device device) throws JSONException {
        JSONArray points = new JSONArray();
        for (int i = device.fixes.size() - 1; i >= 0; i--) {
            JSONObject fix = device.fixes.get(i);
            points.put(feedbackEntry(2, fix.getLong("locateTime"), locationRemark(device, fix)));
        }
        return reply(200, points);
    }

    /** Keeps an 11-digit number, or forgets the number for an empty one. */
    private StandInServer.Reply remind(Device device, String number) throws JSONException {
        if (number == null || !number.matches("(\\d{11})?")) {
            return reply(400, null);
        }
        remindNumbers.put(device, number);
        return reply(200, null);
    }

    /** A reported position, in the map coordinates ("maptype") of the device's record. */
    private static JSONObject locationRemark(Device device, JSONObject fix) throws JSONException {
        return new JSONObject().put("location", fix.getString("location")).put("maptype", device.info.optString("maptype"));
    }

    private static JSONObject feedbackEntry(int type, long createTime, JSONObject remark) throws JSONException {
        return new JSONObject().put("type", type).put("createTime", createTime).put("remark", remark.toString());
    }

    static StandInServer.Reply reply(int code, Object value) throws JSONException {
        return StandInServer.Reply.json(new JSONObject()
                .put("returnCode", code)
                .put("returnValue", value == null ? JSONObject.NULL : value)
                .toString());
    }
}
