package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the company's HTTP API, which can't be had here. It serves the calls the app
 * makes, from the dealers, bank accounts, branches, orders and notifications of
 * {@code stubs/apistub/api-data.json}, and answers each signed-in dealer with its own data.
 * Start it alone with {@code java -cp <gson.jar> stubs/apistub/ApiStubServer.java [port]}.
 */
public class ApiStubServer {

    public static final Path DATA_FILE = Path.of("stubs/apistub/api-data.json");

    private final HttpServer server;
    private final JsonObject data;
    /** The signed-in dealers, by their tokens. */
    private final Map<String, JsonObject> dealersByToken = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    /** The payments it has accepted, in order. */
    private final List<JsonObject> payments = new CopyOnWriteArrayList<>();

    public ApiStubServer(int port) throws IOException {
        data = new Gson().fromJson(Files.readString(DATA_FILE), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer stub = new ApiStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        stub.start();
        System.out.println("Stand-in API on http://localhost:" + stub.port() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<JsonObject> payments() {
        return payments;
    }

    /** How many requests have reached it. */
    public int requests() {
        return requests.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            if (route.equals("POST /api/login")) {
                signIn(exchange);
                return;
            }
            JsonObject dealer = dealerOf(exchange);
            if (dealer == null) {
                send(exchange, 401, message("Unauthenticated."));
                return;
            }
            switch (route) {
                case "GET /api/notifications":
                    send(exchange, 200, dataOf(notifications(dealer)));
                    break;
                case "GET /api/orders":
                    send(exchange, 200, dataOf(orders(dealer)));
                    break;
                case "GET /api/ait-bank-list":
                    send(exchange, 200, dataOf(data.getAsJsonArray("bank_accounts")));
                    break;
                case "GET /api/dealer-bank-branch":
                    String accountId = query(exchange).getOrDefault("bank_account_id", List.of("")).get(0);
                    JsonObject answer = dataOf(branches(accountId));
                    answer.addProperty("success", true);
                    answer.addProperty("message", "Bank branches");
                    send(exchange, 200, answer);
                    break;
                case "GET /api/due-orders":
                    send(exchange, 200, dataOf(dueOrders(dealer)));
                    break;
                case "POST /api/payments":
                    pay(exchange, dealer);
                    break;
                default:
                    send(exchange, 404, message("Not Found"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, message(String.valueOf(e)));
        }
    }

    /** A dealer of the data file with the right password gets a new token; anyone else 401. */
    private void signIn(HttpExchange exchange) throws IOException {
        Map<String, List<String>> form = form(exchange);
        for (JsonElement element : data.getAsJsonArray("dealers")) {
            JsonObject dealer = element.getAsJsonObject();
            if (List.of(dealer.get("phone").getAsString()).equals(form.get("phone"))
                    && List.of(dealer.get("password").getAsString()).equals(form.get("password"))) {
                String token = UUID.randomUUID().toString();
                dealersByToken.put(token, dealer);
                JsonObject answer = new JsonObject();
                answer.addProperty("success", true);
                answer.addProperty("token", token);
                send(exchange, 200, answer);
                return;
            }
        }
        send(exchange, 401, message("Unauthorized"));
    }

    /** The dealer whose token the request carries in the Bearer scheme, or null. */
    private JsonObject dealerOf(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return dealersByToken.get(authorization.substring("Bearer ".length()));
    }

    private JsonArray notifications(JsonObject dealer) {
        List<JsonObject> own = ofDealer("notifications", dealer);
        own.sort(Comparator.comparing((JsonObject n) -> n.get("created_at").getAsString()).reversed());
        JsonArray answer = new JsonArray();
        own.forEach(answer::add);
        return answer;
    }

    /** The dealer's orders with their items, totals, what is paid and what is due. */
    private JsonArray orders(JsonObject dealer) {
        JsonArray answer = new JsonArray();
        for (JsonObject order : ofDealer("orders", dealer)) {
            totalsOf(order).entrySet().forEach(total -> order.add(total.getKey(), total.getValue()));
            order.add("order_total", order.get("total_product_net_price"));
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                item.addProperty("product_volume", new BigDecimal(item.get("product_quantity").getAsString())
                        .multiply(new BigDecimal(item.get("product_pack_size").getAsString())));
            }
            order.add("order_items", order.remove("items"));
            answer.add(order);
        }
        return answer;
    }

    /** The branches of the bank that holds the given account. */
    private JsonArray branches(String accountId) {
        JsonArray answer = new JsonArray();
        JsonObject account = account(accountId);
        for (JsonElement branch : data.getAsJsonArray("bank_branches")) {
            if (account != null && branch.getAsJsonObject().get("bank_name").equals(account.get("bank_name"))) {
                answer.add(branch);
            }
        }
        return answer;
    }

    /** The company's bank account of that id, or null. */
    private JsonObject account(String accountId) {
        for (JsonElement account : data.getAsJsonArray("bank_accounts")) {
            if (account.getAsJsonObject().get("bank_account_id").getAsString().equals(accountId)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The dealer's orders that still owe money, with their totals. */
    private JsonArray dueOrders(JsonObject dealer) {
        JsonArray answer = new JsonArray();
        for (JsonObject order : ofDealer("orders", dealer)) {
            JsonObject totals = totalsOf(order);
            if (new BigDecimal(totals.get("total_due").getAsString()).signum() > 0) {
                totals.add("order_id", order.get("order_id"));
                answer.add(totals);
            }
        }
        return answer;
    }

    /**
     * Checks each payment: a known bank account, an amount above 0, a date (dd/MM/yyyy) not in the
     * future and a branch. Answers 422 with every failure, or keeps them all and answers their
     * count, total and confirmation ids.
     */
    private void pay(HttpExchange exchange, JsonObject dealer) throws IOException {
        Map<String, List<String>> form = form(exchange);
        List<String> accounts = form.getOrDefault("receiver_bank_account_id[]", List.of());
        List<String> amounts = form.getOrDefault("amount[]", List.of());
        List<String> dates = form.getOrDefault("payment_date[]", List.of());
        List<String> branches = form.getOrDefault("sender_bank_branch[]", List.of());
        List<String> types = form.getOrDefault("payment_type[]", List.of());
        List<String> errors = new ArrayList<>();
        if (amounts.isEmpty()) {
            errors.add("No payment given");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < amounts.size(); i++) {
            String payment = "Payment " + (i + 1) + ": ";
            if (account(item(accounts, i)) == null) {
                errors.add(payment + "the bank account is not known");
            }
            BigDecimal amount = number(amounts.get(i));
            if (amount.signum() <= 0) {
                errors.add(payment + "the amount must be above 0");
            }
            total = total.add(amount.max(BigDecimal.ZERO));
            try {
                if (LocalDate.parse(item(dates, i), DateTimeFormatter.ofPattern("dd/MM/uuuu")).isAfter(LocalDate.now())) {
                    errors.add(payment + "the date is in the future");
                }
            } catch (DateTimeParseException e) {
                errors.add(payment + "the date is not valid");
            }
            if (item(branches, i).isBlank()) {
                errors.add(payment + "the branch is missing");
            }
        }
        if (!errors.isEmpty()) {
            JsonObject answer = message("The given data was invalid.");
            answer.add("validation_error", new Gson().toJsonTree(errors));
            send(exchange, 422, answer);
            return;
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < amounts.size(); i++) {
            JsonObject kept = new JsonObject();
            kept.addProperty("confirmation_id", "PAY-" + (payments.size() + 1));
            kept.add("dealer_id", dealer.get("id"));
            kept.addProperty("receiver_bank_account_id", accounts.get(i));
            kept.addProperty("amount", amounts.get(i));
            kept.addProperty("payment_date", dates.get(i));
            kept.addProperty("sender_bank_branch", branches.get(i));
            kept.addProperty("payment_type", item(types, i));
            payments.add(kept);
            ids.add(kept.get("confirmation_id").getAsString());
        }
        JsonObject answer = message(amounts.size() + " payments recorded, ৳" + plain(total) + " in all. Confirmation ids: "
                + String.join(", ", ids));
        answer.addProperty("success", true);
        answer.addProperty("count", amounts.size());
        answer.addProperty("total", plain(total));
        answer.add("confirmation_ids", new Gson().toJsonTree(ids));
        send(exchange, 200, answer);
    }

    private static String item(List<String> list, int i) {
        return i < list.size() ? list.get(i) : "";
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** What an order's items come to, what is paid and what is still due. */
    static JsonObject totalsOf(JsonObject order) {
        BigDecimal volume = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;
        BigDecimal netPrice = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            BigDecimal quantity = new BigDecimal(item.get("product_quantity").getAsString());
            volume = volume.add(quantity.multiply(new BigDecimal(item.get("product_pack_size").getAsString())));
            price = price.add(quantity.multiply(new BigDecimal(item.get("product_price").getAsString())));
            netPrice = netPrice.add(quantity.multiply(new BigDecimal(item.get("product_net_price").getAsString())));
        }
        for (JsonElement payment : order.getAsJsonArray("payments")) {
            paid = paid.add(new BigDecimal(payment.getAsJsonObject().get("amount").getAsString()));
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("total_product_volume", plain(volume));
        totals.addProperty("total_product_price", plain(price));
        totals.addProperty("total_product_net_price", plain(netPrice));
        totals.addProperty("total_paid", plain(paid));
        totals.addProperty("total_due", plain(netPrice.subtract(paid)));
        return totals;
    }

    private List<JsonObject> ofDealer(String table, JsonObject dealer) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get("dealer_id").equals(dealer.get("id"))) {
                own.add(row.getAsJsonObject().deepCopy());
            }
        }
        return own;
    }

    static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static JsonObject dataOf(JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.add("data", rows);
        return answer;
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static Map<String, List<String>> form(HttpExchange exchange) throws IOException {
        return decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, List<String>> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    /** Decodes {@code a=1&b%5B%5D=2&b%5B%5D=3} into a=[1], b[]=[2, 3]. */
    static Map<String, List<String>> decode(String encoded) {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
