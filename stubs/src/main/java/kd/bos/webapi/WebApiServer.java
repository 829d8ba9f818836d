package kd.bos.webapi;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import kd.bos.bill.IBillWebApiPlugin;

/**
 * Stand-in for the platform's web API host: POST /api/<plug-in class name> with a JSON object body creates
 * that plug-in, calls doCustomService with the body and answers with the ApiResult as JSON.
 */
public class WebApiServer {

    private static final String PREFIX = "/api/";

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 8080);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, WebApiServer::handle);
        server.start();
        System.out.println("Web API host listening on http://127.0.0.1:" + port + PREFIX);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                body = "only POST";
            } else {
                String className = exchange.getRequestURI().getPath().substring(PREFIX.length());
                IBillWebApiPlugin plugin = Class.forName(className).asSubclass(IBillWebApiPlugin.class)
                        .getDeclaredConstructor().newInstance();
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, Object> params = JSON.parseObject(request);
                body = JSON.toJSONString(plugin.doCustomService(params));
            }
        } catch (ClassNotFoundException | ClassCastException e) {
            status = 404;
            body = "no such web API";
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
