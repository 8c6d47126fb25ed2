/*
 * Stand-in for the insurer's SOAP service (BagicGenWap1), which can't be had here. It answers the
 * app's two operations from the settings it is started with, and serves the update archive:
 *
 *   java stubs/service/insurer/InsurerService.java PORT CURRENT_VERSION APK_FILE [POLICY ...]
 *
 * bjazAppVersion answers the current version and its own base URL; sosApps records the
 * registration and answers stringval1 = Y for a listed policy (stringval17), else N;
 * GET /Besafe/Android/Besafe.apk serves APK_FILE. The app reaches it through the JVM's
 * http.proxyHost and http.proxyPort.
 */
package insurer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InsurerService {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private static final String TYPES = "http://com/insurer/BagicGenWap1.wsdl/types/";

    private final HttpServer server;

    private final String currentVersion;

    private final File apkFile;

    private final List<String> policies;

    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        InsurerService service = start(Integer.parseInt(args[0]), args[1], new File(args[2]),
                Arrays.copyOfRange(args, 3, args.length));
        System.out.println("Insurer stand-in on " + service.baseUrl());
    }

    /** Port 0 takes a free port. */
    public static InsurerService start(int port, String currentVersion, File apkFile, String... policies)
            throws IOException {
        return new InsurerService(port, currentVersion, apkFile, policies);
    }

    private InsurerService(int port, String currentVersion, File apkFile, String[] policies) throws IOException {
        this.currentVersion = currentVersion;
        this.apkFile = apkFile;
        this.policies = Arrays.asList(policies);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The pSosAppsObj_inout fields of each sosApps call received. */
    public List<Map<String, String>> registrations() {
        return registrations;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                if (exchange.getRequestURI().getPath().equals("/Besafe/Android/Besafe.apk") && apkFile.isFile()) {
                    reply(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apkFile.toPath()));
                } else {
                    reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element operation = firstChild(body);
            String name = operation.getLocalName();
            String answer;
            if (name.equals("bjazAppVersion")) {
                answer = value("pVersionNo_out", currentVersion) + value("pAppUrl_out", baseUrl())
                        + value("pErrorMsg_out", "SUCCESS");
            } else if (name.equals("sosApps")) {
                Map<String, String> registration = new LinkedHashMap<>();
                for (Node n = firstChild(firstChild(operation)); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        registration.put(n.getLocalName(), n.getTextContent());
                    }
                }
                registrations.add(registration);
                System.out.println("Registration received: " + registration);
                String roadside = policies.contains(registration.get("stringval17")) ? "Y" : "N";
                answer = "<pSosObj_inout>" + value("stringval1", roadside) + "</pSosObj_inout>"
                        + value("pErrorMsg_out", "SUCCESS");
            } else {
                reply(exchange, 500, "text/xml", envelope("<env:Fault><faultcode>env:Client</faultcode>"
                        + "<faultstring>Unknown operation " + escape(name) + "</faultstring></env:Fault>"));
                return;
            }
            reply(exchange, 200, "text/xml", envelope("<ns0:" + name + "ResponseElement>" + answer
                    + "</ns0:" + name + "ResponseElement>"));
        } catch (Exception e) {
            reply(exchange, 500, "text/xml", envelope("<env:Fault><faultcode>env:Client</faultcode><faultstring>"
                    + escape(String.valueOf(e)) + "</faultstring></env:Fault>"));
        }
    }

    private static Element firstChild(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String value(String name, String text) {
        return "<ns0:" + name + ">" + escape(text) + "</ns0:" + name + ">";
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><env:Envelope xmlns:env=\"" + ENV + "\" xmlns:ns0=\""
                + TYPES + "\"><env:Header/><env:Body>" + body + "</env:Body></env:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
