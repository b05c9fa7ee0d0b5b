/*
 * Stand-in for the print service's MQTT broker, which can't be had: a plain MQTT 3.1 / 3.1.1 broker
 * on 127.0.0.1 (CONNECT with user name and password, SUBSCRIBE, PUBLISH at QoS 0, 1 and 2, PING,
 * DISCONNECT). It lets in the printers' accounts it was given, keeps what is published, and passes
 * publishes on to the clients subscribed to the topic (at QoS 0).
 */
package stubserver;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MqttBroker implements Closeable {
    /** One message published to the broker. */
    public static final class Message {
        public final String topic;
        public final byte[] payload;

        Message(String topic, byte[] payload) {
            this.topic = topic;
            this.payload = payload;
        }
    }

    private final ServerSocket server;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final List<Message> published = new CopyOnWriteArrayList<>();

    private MqttBroker(ServerSocket server) {
        this.server = server;
        Thread t = new Thread(this::accept, "mqtt-broker");
        t.setDaemon(true);
        t.start();
    }

    /** Starts a broker on 127.0.0.1 and the given port (0: a free one). */
    public static MqttBroker start(int port) throws IOException {
        return new MqttBroker(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Lets a client in under this user name and password. */
    public void allow(String user, String password) {
        accounts.put(user, password);
    }

    /** Publishes to the clients subscribed to the topic, as the print service does. */
    public void publish(String topic, byte[] payload) {
        for (Client c : clients) {
            // Topics match only as equal strings in this stub, whereas a standard MQTT broker also
            // expands the + and # wildcards of a subscription.
            if (c.topics.contains(topic)) {
                // Deliveries always go out at QoS 0 with the retain flag clear, while a standard
                // broker sends at the lower of the publish's and the subscription's QoS.
                c.sendPublish(topic, payload);
            }
        }
    }

    public boolean hasSubscriber(String topic) {
        for (Client c : clients) {
            if (c.topics.contains(topic)) return true;
        }
        return false;
    }

    /** What the clients published on a topic, oldest first. */
    public List<byte[]> received(String topic) {
        List<byte[]> out = new ArrayList<>();
        for (Message m : published) {
            if (m.topic.equals(topic)) out.add(m.payload);
        }
        return out;
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Client c : clients) c.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Client c = new Client(server.accept());
                clients.add(c);
                Thread t = new Thread(c, "mqtt-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Client implements Runnable {
        final Socket socket;
        final Set<String> topics = ConcurrentHashMap.newKeySet();
        final OutputStream out;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int header = in.read();
                    if (header < 0) break;
                    byte[] body = new byte[remainingLength(in)];
                    in.readFully(body);
                    // Packets are answered whatever came before, so one sent ahead of CONNECT is
                    // handled, where a standard broker closes the connection; the keep alive is
                    // not enforced either.
                    if (!handle(header, body)) break;
                }
            } catch (IOException ignored) {
                // the client went away
            } finally {
                close();
            }
        }

        /** Answers one packet; false ends the connection. */
        private boolean handle(int header, byte[] b) {
            int type = header >> 4;
            switch (type) {
                case 1: { // CONNECT
                    int p = 2 + u16(b, 0);               // protocol name
                    int flags = b[p + 1] & 0xff;         // after the protocol level
                    // The protocol name and level are skipped without a check, whereas a standard
                    // broker answers an unacceptable level with return code 1.
                    p += 4;                              // level, flags, keep alive
                    String[] s = new String[1];
                    p = str(b, p, s);                    // client id
                    if ((flags & 0x04) != 0) {           // will topic and message
                        p = str(b, p, s);
                        p += 2 + u16(b, p);
                    }
                    String user = null;
                    String password = null;
                    if ((flags & 0x80) != 0) {
                        p = str(b, p, s);
                        user = s[0];
                    }
                    if ((flags & 0x40) != 0) {
                        p = str(b, p, s);
                        password = s[0];
                    }
                    boolean ok = user != null && password != null && password.equals(accounts.get(user));
                    // Every refusal gets return code 4, and the session present flag is always 0.
                    send(0x20, new byte[]{0, (byte) (ok ? 0 : 4)});
                    return ok;
                }
                case 3: { // PUBLISH
                    int qos = (header >> 1) & 3;
                    String[] topic = new String[1];
                    int p = str(b, 0, topic);
                    int id = 0;
                    if (qos > 0) {
                        id = u16(b, p);
                        p += 2;
                    }
                    byte[] payload = new byte[b.length - p];
                    System.arraycopy(b, p, payload, 0, payload.length);
                    // The retain flag is ignored, so nothing is kept for later subscribers, unlike
                    // a standard broker, which sends the retained message on SUBSCRIBE.
                    published.add(new Message(topic[0], payload));
                    publish(topic[0], payload);
                    if (qos == 1) send(0x40, id(id));
                    if (qos == 2) send(0x50, id(id));
                    return true;
                }
                case 6: // PUBREL
                    send(0x70, new byte[]{b[0], b[1]});
                    return true;
                case 8: { // SUBSCRIBE
                    List<Byte> granted = new ArrayList<>();
                    int p = 2;
                    String[] topic = new String[1];
                    while (p < b.length) {
                        p = str(b, p, topic);
                        granted.add(b[p++]);
                        topics.add(topic[0]);
                    }
                    byte[] ack = new byte[2 + granted.size()];
                    ack[0] = b[0];
                    ack[1] = b[1];
                    for (int i = 0; i < granted.size(); i++) ack[2 + i] = granted.get(i);
                    send(0x90, ack);
                    return true;
                }
                case 10: { // UNSUBSCRIBE
                    String[] topic = new String[1];
                    for (int p = 2; p < b.length; ) {
                        p = str(b, p, topic);
                        topics.remove(topic[0]);
                    }
                    send(0xB0, new byte[]{b[0], b[1]});
                    return true;
                }
                case 12: // PINGREQ
                    send(0xD0, new byte[0]);
                    return true;
                case 14: // DISCONNECT
                    return false;
                default: // PUBACK, PUBREC, PUBCOMP of QoS 0 deliveries never come
                    return true;
            }
        }

        void sendPublish(String topic, byte[] payload) {
            byte[] t = topic.getBytes(StandardCharsets.UTF_8);
            byte[] body = new byte[2 + t.length + payload.length];
            body[0] = (byte) (t.length >> 8);
            body[1] = (byte) t.length;
            System.arraycopy(t, 0, body, 2, t.length);
            System.arraycopy(payload, 0, body, 2 + t.length, payload.length);
            send(0x30, body);
        }

        synchronized void send(int header, byte[] body) {
            try {
                out.write(header);
                int n = body.length;
                do {
                    int digit = n % 128;
                    n /= 128;
                    out.write(n > 0 ? digit | 0x80 : digit);
                } while (n > 0);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static int remainingLength(DataInputStream in) throws IOException {
        int value = 0;
        int multiplier = 1;
        int digit;
        do {
            digit = in.readUnsignedByte();
            value += (digit & 127) * multiplier;
            multiplier *= 128;
        } while ((digit & 128) != 0);
        return value;
    }

    private static int u16(byte[] b, int p) {
        return ((b[p] & 0xff) << 8) | (b[p + 1] & 0xff);
    }

    /** Reads a length-prefixed string at p into out[0]; returns the position after it. */
    private static int str(byte[] b, int p, String[] out) {
        int n = u16(b, p);
        out[0] = new String(b, p + 2, n, StandardCharsets.UTF_8);
        return p + 2 + n;
    }

    private static byte[] id(int id) {
        return new byte[]{(byte) (id >> 8), (byte) id};
    }
}
