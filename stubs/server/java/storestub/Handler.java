package storestub;

/** One endpoint of the stand-in server: computes the answer from the request and the state. */
public interface Handler {
    Reply handle(Req req, State st);
}
