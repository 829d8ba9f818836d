package kd.bos.db;

/** Stand-in for the platform's DBRoute: names the database a statement runs on; here there is one. */
public final class DBRoute {

    public static final DBRoute base = new DBRoute();

    private DBRoute() {
    }
}
