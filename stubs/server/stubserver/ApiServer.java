/*
 * Stand-in for the app's server, which can't be had here. It answers the six calls of
 * utils/ApiInterface on 127.0.0.1, keeps users, bookings and tickets in memory, and reads the daily
 * departures from departures.csv beside it. Sending an SMS needs a device: it only logs it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ApiServer {
    /** The port of the app's base_url setting. */
    public static final int PORT = 8085;
    public static final Path DEPARTURES = Paths.get("stubs/server/departures.csv");

    record Departure(String companyId, String company, String start, String stop, String time,
                     String standard, String tag, int price, int commision, int seats,
                     String paymentNumber, String agentPhone) {
    }

    record User(String id, String name, String phone, String password) {
    }

    private final List<Departure> departures = new ArrayList<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    /** Seats booked so far, by trip id (departure and date). */
    private final Map<String, boolean[]> bookedSeats = new HashMap<>();
    private final Map<String, JsonArray> ticketsByUser = new HashMap<>();
    private int references = 0;
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        ApiServer.start(port, args.length > 1 ? Paths.get(args[1]) : DEPARTURES);
        System.out.println("Server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    public static ApiServer start(int port, Path departuresFile) throws IOException {
        return new ApiServer(port, departuresFile);
    }

    private ApiServer(int port, Path departuresFile) throws IOException {
        List<String> lines = Files.readAllLines(departuresFile, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",");
            departures.add(new Departure(f[0], f[1], f[2], f[3], f[4], f[5], f[6],
                    Integer.parseInt(f[7]), Integer.parseInt(f[8]), Integer.parseInt(f[9]), f[10], f[11]));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/registerUser", this::register);
        route("/loginAppUser", this::login);
        route("/resendPassword", this::resendPassword);
        route("/getAppTrips", this::trips);
        route("/requestBookingApp", this::book);
        route("/getTickets", this::tickets);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Each body is a JSONObject as Gson writes it: {"nameValuePairs":{...}}. */
    private void route(String path, Function<JsonObject, JsonObject> handler) {
        server.createContext(path, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("nameValuePairs");
            byte[] reply = new Gson().toJson(handler.apply(request)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
    }

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null ? "" : value.getAsString().trim();
    }

    private static JsonObject reply(boolean error, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", error);
        reply.addProperty("msg", msg);
        return reply;
    }

    private JsonObject register(JsonObject request) {
        String phone = text(request, "phone");
        if (usersByPhone.containsKey(phone)) {
            return reply(true, "Namba hii imeshasajiliwa");
        }
        User user = new User(String.valueOf(usersByPhone.size() + 1), text(request, "name"), phone,
                text(request, "password"));
        usersByPhone.put(phone, user);
        return userReply(user, "Umesajiliwa");
    }

    private JsonObject login(JsonObject request) {
        User user = usersByPhone.get(text(request, "phone"));
        if (user == null || !user.password().equals(text(request, "password"))) {
            return reply(true, "Namba ya simu au neno la siri si sahihi");
        }
        return userReply(user, "Karibu");
    }

    private static JsonObject userReply(User user, String msg) {
        JsonObject reply = reply(false, msg);
        reply.addProperty("id", user.id());
        reply.addProperty("name", user.name());
        return reply;
    }

    private JsonObject resendPassword(JsonObject request) {
        User user = usersByPhone.get(text(request, "phone"));
        if (user == null) {
            return reply(true, "Namba hii haijasajiliwa");
        }
        System.out.println("SMS (not sent, no device): the password of user " + user.id() + " to " + user.phone());
        return reply(false, "Neno la siri limetumwa");
    }

    private boolean[] booked(int departure, String date) {
        return bookedSeats.computeIfAbsent(departure + "@" + date,
                key -> new boolean[departures.get(departure).seats()]);
    }

    private JsonObject trips(JsonObject request) {
        String date = text(request, "date");
        JsonArray trips = new JsonArray();
        for (int i = 0; i < departures.size(); i++) {
            Departure d = departures.get(i);
            if (!d.start().equalsIgnoreCase(text(request, "start"))
                    || !d.stop().equalsIgnoreCase(text(request, "destination"))) {
                continue;
            }
            JsonObject trip = new JsonObject();
            trip.addProperty("id", i + "@" + date);
            trip.addProperty("tripId", String.valueOf(i));
            trip.addProperty("companyId", d.companyId());
            trip.addProperty("companyName", d.company());
            trip.addProperty("start", d.start());
            trip.addProperty("stop", d.stop());
            trip.addProperty("time", d.time());
            trip.addProperty("standard", d.standard());
            trip.addProperty("tag", d.tag());
            trip.addProperty("price", d.price());
            trip.addProperty("commision", d.commision());
            trip.addProperty("position", i);
            JsonArray seats = new JsonArray();
            boolean[] booked = booked(i, date);
            for (int s = 0; s < booked.length; s++) {
                JsonObject seat = new JsonObject();
                seat.addProperty("number", s + 1);
                seat.addProperty("index", s);
                seat.addProperty("booked", booked[s]);
                seat.addProperty("vacant", !booked[s]);
                seat.addProperty("chosen", false);
                seat.addProperty("name", "");
                seat.addProperty("phone", "");
                seat.addProperty("agent", "");
                seats.add(seat);
            }
            trip.add("seats", seats);
            trips.add(trip);
        }
        JsonObject reply = reply(false, "");
        reply.add("trips", trips);
        return reply;
    }

    /** Books every seat of the JSON string "seats", or none when one is taken. */
    private JsonObject book(JsonObject request) {
        String[] tripId = text(request, "subTripId").split("@", 2);
        int index = tripId.length == 2 && tripId[0].matches("[0-9]+") ? Integer.parseInt(tripId[0]) : -1;
        if (index < 0 || index >= departures.size()) {
            return reply(true, "Safari haipo");
        }
        Departure d = departures.get(index);
        String date = tripId[1];
        boolean[] booked = booked(index, date);
        JsonArray passengers = JsonParser.parseString(text(request, "seats")).getAsJsonArray();
        for (JsonElement p : passengers) {
            int seat = p.getAsJsonObject().get("index").getAsInt();
            if (seat < 0 || seat >= booked.length || booked[seat]) {
                return reply(true, "Siti imeshauzwa");
            }
        }
        String reference = String.format("R%06d", ++references);
        JsonArray tickets = ticketsByUser.computeIfAbsent(text(request, "userId"), key -> new JsonArray());
        for (JsonElement p : passengers) {
            JsonObject passenger = p.getAsJsonObject();
            booked[passenger.get("index").getAsInt()] = true;
            JsonObject ticket = new JsonObject();
            ticket.addProperty("id", reference + "-" + passenger.get("number").getAsInt());
            ticket.addProperty("code", reference);
            ticket.addProperty("number", passenger.get("number").getAsInt());
            ticket.addProperty("name", text(passenger, "name"));
            ticket.addProperty("phone", text(passenger, "phone"));
            ticket.addProperty("companyName", d.company());
            ticket.addProperty("start", d.start());
            ticket.addProperty("end", d.stop());
            ticket.addProperty("date", date);
            ticket.addProperty("departure", d.time());
            ticket.addProperty("standard", d.standard());
            ticket.addProperty("tag", d.tag());
            ticket.addProperty("price", d.price());
            ticket.addProperty("commision", d.commision());
            ticket.addProperty("agentPhone", d.agentPhone());
            ticket.addProperty("issuedOn", LocalDate.now().toString());
            tickets.add(ticket);
        }
        JsonObject reply = reply(false, "Nafasi imewekwa, lipia tiketi yako");
        reply.addProperty("amount", (d.price() + d.commision()) * passengers.size());
        reply.addProperty("reference", reference);
        reply.addProperty("paymentNumber", d.paymentNumber());
        return reply;
    }

    private JsonObject tickets(JsonObject request) {
        JsonObject reply = reply(false, "");
        reply.add("tickets", ticketsByUser.getOrDefault(text(request, "id"), new JsonArray()));
        return reply;
    }
}
