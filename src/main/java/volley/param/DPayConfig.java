package volley.param;

public class DPayConfig {
}
