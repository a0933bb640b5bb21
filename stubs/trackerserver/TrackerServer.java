// Stand-in for the tracker server that the MIDlet talks to, which cannot be had. It reads accounts and
// their trackers from a plain text file (stubs/accounts.txt) and serves:
// - HTTP: POST /api/tracker/protobuf/ with the form fields username and password gives the account's
//   TrackerList (403 for a bad login); POST /api/tracker/position/ with id, lat and lng stores a
//   tracker's new position and publishes the Tracker to its owner's topic (404 for an unknown id).
// - STOMP: an embedded ActiveMQ broker that refuses a CONNECT with a bad login; the topic of account
//   <username> is /topic/trackers.<username>.
// Usage: TrackerServer [httpPort [stompPort [accountsFile]]], by default 8000, 61613, stubs/accounts.txt.
package trackerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telsavio.mxtrack.protobuf.Tracker;
import com.telsavio.mxtrack.protobuf.TrackerList;

import jakarta.jms.BytesMessage;
import jakarta.jms.Connection;
import jakarta.jms.Session;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.command.ConnectionInfo;

public class TrackerServer {
	public static final String LIST_PATH = "/api/tracker/protobuf/";
	public static final String POSITION_PATH = "/api/tracker/position/";

	private final Hashtable passwords = new Hashtable();
	private final Vector trackers = new Vector();
	private final Hashtable owners = new Hashtable();
	private BrokerService broker;
	private HttpServer http;

	/**
	 * Lines of the file: "user <username> <password>", then that account's trackers as
	 * "tracker <id> <type> <name> <lat> <lng> <battery>"; lines starting with # are comments.
	 */
	public TrackerServer(String accountsFile) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(accountsFile));
		String owner = null;
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			String[] f = line.trim().split("\\s+");
			if (f[0].equals("user")) {
				owner = f[1];
				passwords.put(owner, f[2]);
			} else if (f[0].equals("tracker")) {
				Tracker t = new Tracker();
				t.setId(Integer.parseInt(f[1]));
				t.setType(Integer.parseInt(f[2]));
				t.setName(f[3]);
				t.setLat(Double.parseDouble(f[4]));
				t.setLng(Double.parseDouble(f[5]));
				t.setBattery(Integer.parseInt(f[6]));
				trackers.addElement(t);
				owners.put(t, owner);
			}
		}
		reader.close();
	}

	private boolean checkLogin(String username, String password) {
		return username != null && password != null && password.equals(passwords.get(username));
	}

	public void start(int httpPort, int stompPort) throws Exception {
		broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.setPlugins(new BrokerPlugin[] { new BrokerPlugin() {
			public Broker installPlugin(Broker next) {
				return new BrokerFilter(next) {
					public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception {
						if (!checkLogin(info.getUserName(), info.getPassword()))
							throw new SecurityException("Wrong login or passcode");
						super.addConnection(context, info);
					}
				};
			}
		} });
		broker.addConnector("stomp://localhost:" + stompPort);
		broker.start();
		broker.waitUntilStarted();

		http = HttpServer.create(new InetSocketAddress("localhost", httpPort), 0);
		http.createContext(LIST_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Hashtable form = readForm(exchange);
				String username = (String) form.get("username");
				if (!checkLogin(username, (String) form.get("password"))) {
					reply(exchange, 403, new byte[0]);
					return;
				}
				TrackerList list = new TrackerList();
				for (int i = 0; i < trackers.size(); i++)
					if (owners.get(trackers.elementAt(i)).equals(username))
						list.addTrackers((Tracker) trackers.elementAt(i));
				reply(exchange, 200, list.toBytes());
			}
		});
		http.createContext(POSITION_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Hashtable form = readForm(exchange);
				try {
					Tracker t = findTracker(Integer.parseInt((String) form.get("id")));
					if (t == null) {
						reply(exchange, 404, new byte[0]);
						return;
					}
					t.setLat(Double.parseDouble((String) form.get("lat")));
					t.setLng(Double.parseDouble((String) form.get("lng")));
					publish(t);
				} catch (RuntimeException e) {
					reply(exchange, 400, new byte[0]);
					return;
				}
				reply(exchange, 200, new byte[0]);
			}
		});
		http.start();
	}

	public void stop() throws Exception {
		http.stop(0);
		broker.stop();
		broker.waitUntilStopped();
	}

	private synchronized Tracker findTracker(int id) {
		for (int i = 0; i < trackers.size(); i++)
			if (((Tracker) trackers.elementAt(i)).getId() == id)
				return (Tracker) trackers.elementAt(i);
		return null;
	}

	/**
	 * Sends the tracker as a JMS bytes message to the owner's topic, which STOMP subscribers of
	 * /topic/trackers.<owner> receive.
	 */
	private void publish(Tracker t) throws IOException {
		String owner = (String) owners.get(t);
		try {
			ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory("vm://"
					+ broker.getBrokerName() + "?create=false");
			Connection connection = factory.createConnection(owner, (String) passwords.get(owner));
			try {
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				BytesMessage message = session.createBytesMessage();
				message.writeBytes(t.toBytes());
				session.createProducer(session.createTopic("trackers." + owner)).send(message);
			} finally {
				connection.close();
			}
		} catch (jakarta.jms.JMSException e) {
			throw new IOException(e.toString());
		}
	}

	private static Hashtable readForm(HttpExchange exchange) throws IOException {
		Hashtable form = new Hashtable();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		String[] pairs = body.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"),
						URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
		int stompPort = args.length > 1 ? Integer.parseInt(args[1]) : 61613;
		String accounts = args.length > 2 ? args[2] : "stubs/accounts.txt";
		new TrackerServer(accounts).start(httpPort, stompPort);
		System.out.println("Tracker server: HTTP on localhost:" + httpPort + ", STOMP on localhost:" + stompPort);
	}
}
