package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stand-in for the platform's DB access: parameterised SQL over JDBC on the database that the system
 * property db.url names, by default an in-memory H2 database made from the schema in the resources.
 */
public final class DB {

    private static final String URL = System.getProperty("db.url",
            "jdbc:h2:mem:occ;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:ocdbd_user.sql'");

    private DB() {
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection connection = DriverManager.getConnection(URL);
                PreparedStatement statement = prepare(connection, sql, params, Statement.NO_GENERATED_KEYS);
                ResultSet rs = statement.executeQuery()) {
            return handler.handle(rs);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Runs an insert and answers the id that the database made for the new row. */
    public static long insert(DBRoute route, String sql, Object[] params) {
        try (Connection connection = DriverManager.getConnection(URL);
                PreparedStatement statement = prepare(connection, sql, params, Statement.RETURN_GENERATED_KEYS)) {
            statement.executeUpdate();
            try (ResultSet keys = statement.getGeneratedKeys()) {
                keys.next();
                return keys.getLong(1);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object[] params, int keys)
            throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql, keys);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }
}
