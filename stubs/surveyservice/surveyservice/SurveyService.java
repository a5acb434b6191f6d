package surveyservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the symposium's survey web service, which can't be had here; it listens on this
 * machine only. GET /GetSurvey answers JDATA {Status 1, Content: the JSON list of questions in
 * questions.json beside this file}. POST /PostSurveyResult takes a JSON list of {IDSurvey, Mod},
 * records it in received and answers Status 1 when every result names a question and one of its
 * answers, 2 (Failed) otherwise, 3 (Exception) when the body cannot be read.
 */
public class SurveyService {

    public final List<JsonArray> received = new ArrayList<>();

    private final HttpServer server;
    private final String questions;
    /** The answer codes (Mod) of each question, by IDSurvey. */
    private final Map<Integer, Set<String>> answers = new HashMap<>();

    public SurveyService(int port) throws IOException {
        questions = new String(Files.readAllBytes(Paths.get("stubs/surveyservice/surveyservice/questions.json")), StandardCharsets.UTF_8);
        for (JsonElement question : JsonParser.parseString(questions).getAsJsonArray()) {
            for (JsonElement mod : question.getAsJsonObject().getAsJsonArray("ModList")) {
                JsonObject answer = mod.getAsJsonObject();
                answers.computeIfAbsent(answer.get("IDSurvey").getAsInt(), id -> new HashSet<>()).add(answer.get("Mod").getAsString());
            }
        }

        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/GetSurvey", exchange -> answer(exchange, 1, questions));
        server.createContext("/PostSurveyResult", this::postSurveyResult);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void postSurveyResult(HttpExchange exchange) throws IOException {
        boolean valid = true;
        try {
            JsonArray results = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement result : results) {
                Set<String> mods = answers.get(result.getAsJsonObject().get("IDSurvey").getAsInt());
                valid &= mods != null && mods.contains(result.getAsJsonObject().get("Mod").getAsString());
            }
            synchronized (received) {
                received.add(results);
            }
        } catch (RuntimeException e) {
            answer(exchange, 3, "The survey result could not be read.");
            return;
        }
        answer(exchange, valid ? 1 : 2, valid ? "" : "Every question needs one of its answers.");
    }

    private void answer(HttpExchange exchange, int status, String content) throws IOException {
        JsonObject jdata = new JsonObject();
        jdata.addProperty("Status", status);
        jdata.addProperty("Content", content);
        byte[] body = new Gson().toJson(jdata).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
