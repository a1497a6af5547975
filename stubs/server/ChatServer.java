package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server: a small working replacement on 127.0.0.1.
 * Its state lives in memory, seeded from chat-data.json beside this file. Every endpoint reads the
 * form field {@code param} (the JSON that MapParamUtils.mapToParam makes) and answers
 * {@code {"m_istatus": …, "m_object": …}} computed from that state; 0 answers an unknown user.
 * Paths under /img/ answer a plain PNG, one solid colour a path. Image links in the answers point
 * at this server. Run: {@code server.ChatServer [port]} (default 8080).
 */
public class ChatServer {
    private final HttpServer http;
    private final JSONObject data;
    private String base;

    public ChatServer(int port) throws IOException {
        try (InputStream in = ChatServer.class.getResourceAsStream("chat-data.json")) {
            data = JSON.parseObject(text(in));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("chat server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        if (path.startsWith("/img/")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, new Color(path.hashCode()).getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            body = png.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            JSONObject param = new JSONObject();
            for (String field : text(exchange.getRequestBody()).split("&")) {
                if (field.startsWith("param=")) {
                    param = JSON.parseObject(URLDecoder.decode(field.substring(6), "UTF-8"));
                }
            }
            Object[] reply = answer(path, param);
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            JSONObject json = new JSONObject();
            json.put("m_istatus", reply[0]);
            json.put("m_object", reply[1]);
            body = json.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The status and object of an endpoint's answer, or null for a path it does not know. */
    private Object[] answer(String path, JSONObject param) {
        if (path.equals("/app/getGiftList.html")) {
            JSONArray gifts = (JSONArray) data.getJSONArray("gifts").clone();
            for (int i = 0; i < gifts.size(); i++) {
                JSONObject gift = (JSONObject) gifts.getJSONObject(i).clone();
                gift.put("t_gift_still_url", link(gift.getString("t_gift_still_url")));
                gifts.set(i, gift);
            }
            return new Object[]{1, gifts};
        }
        JSONObject user = user(param.getIntValue("userId"));
        if (user == null) {
            return new Object[]{path.equals("/app/dynamicPay.html") ? -1 : 0, null};
        }
        int userId = user.getIntValue("t_id");
        JSONObject result = new JSONObject();
        switch (path) {
            case "/app/getShareTotal.html": {
                int profit = 0;
                for (Object reward : data.getJSONArray("rewards")) {
                    if (((JSONObject) reward).getIntValue("userId") == userId) {
                        profit += ((JSONObject) reward).getIntValue("gold");
                    }
                }
                Set<Integer> one = invitedBy(new HashSet<>(Collections.singleton(userId)));
                result.put("profitTotal", profit);
                result.put("oneSpreadCount", one.size());
                result.put("twoSpreadCount", invitedBy(one).size());
                return new Object[]{1, result};
            }
            case "/app/getSpreadAward.html":
                result.put("t_award_rules", data.getString("awardRules"));
                return new Object[]{1, result};
            case "/share/getSpreadUrl.html":
                result.put("shareUrl", base + "/share/invite.html?userId=" + userId);
                return new Object[]{1, result};
            default:
                return null;
        }
    }

    private static String text(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private JSONObject user(int userId) {
        for (Object user : data.getJSONArray("users")) {
            if (((JSONObject) user).getIntValue("t_id") == userId) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    /** The users whom any of the given users invited. */
    private Set<Integer> invitedBy(Set<Integer> inviters) {
        Set<Integer> invited = new HashSet<>();
        for (Object user : data.getJSONArray("users")) {
            if (inviters.contains(((JSONObject) user).getIntValue("inviter"))) {
                invited.add(((JSONObject) user).getIntValue("t_id"));
            }
        }
        return invited;
    }

    private String link(String path) {
        return path == null || path.isEmpty() ? path : base + path;
    }
}
