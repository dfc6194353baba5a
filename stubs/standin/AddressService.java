/*
 * Stand-in for the address lookup service (reverse geocoding, host geocoder.example), on the shared
 * loopback StandInServer. It keeps the places it is given (addPlace: a coordinate and its address
 * fields) and answers GET /reverse?location=lat,lon with the fields of the place nearest to that
 * coordinate, within about 100 metres; farther from every place it answers 404.
 */
package standin;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class AddressService implements StandInServer.Route {

    /** How far a coordinate may lie from a place, in degrees (about 100 metres). */
    private static final double REACH = 0.001;

    private final Map<double[], JSONObject> places = new ConcurrentHashMap<>();

    private AddressService() {
    }

    /** Starts a service with no place on the shared server. */
    public static AddressService start() throws IOException {
        AddressService service = new AddressService();
        StandInServer.start("find-client:find-secret").route("geocoder.example", service);
        return service;
    }

    /** A place: its address fields (province, city, district, street, streetNumber, address, ...). */
    public void addPlace(double latitude, double longitude, JSONObject fields) {
        places.put(new double[]{latitude, longitude}, fields);
    }

    @Override
    public StandInServer.Reply handle(StandInServer.Request request) throws IOException {
        String location = request.param("location");
        if (!request.path.equals("/reverse") || location == null || location.split(",").length != 2) {
            return StandInServer.Reply.notFound();
        }
        double latitude = Double.parseDouble(location.split(",")[0]);
        double longitude = Double.parseDouble(location.split(",")[1]);
        JSONObject nearest = null;
        double best = REACH;
        for (Map.Entry<double[], JSONObject> place : places.entrySet()) {
            double distance = Math.hypot(place.getKey()[0] - latitude, place.getKey()[1] - longitude);
            if (distance <= best) {
                best = distance;
                nearest = place.getValue();
            }
        }
        return nearest == null ? StandInServer.Reply.notFound() : StandInServer.Reply.json(nearest.toString());
    }
}
