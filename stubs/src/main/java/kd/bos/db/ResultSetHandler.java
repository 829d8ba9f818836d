package kd.bos.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Stand-in for the platform's ResultSetHandler: turns a query's rows into a value. */
public interface ResultSetHandler<T> {

    T handle(ResultSet rs) throws SQLException;
}
