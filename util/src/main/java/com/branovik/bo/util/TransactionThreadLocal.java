/*
 * Tracks, per thread, the database connections joined to one unit of work so they can be
 * committed, rolled back or released together. Both ThreadLocals are static, so every instance
 * shares the same per-thread state. addConnectionAndDS builds a list of connection-to-DataSource
 * maps. commit and rollback finish each still-open connection, return it through Spring's
 * DataSourceUtils.releaseConnection, clear both slots and then rethrow the first failure; close
 * only releases. One of these three should end each unit of work so that a pooled thread does not
 * carry stale entries into the next one.
 */
package com.branovik.bo.util;

import com.alibaba.druid.pool.DruidPooledConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.stereotype.Component;

@Component
public class TransactionThreadLocal {

    /**
     * One connection per thread, kept apart from the list; cleanCurrentConnection, commit,
     * rollback and close all clear it.
     */
    private static ThreadLocal<Connection> currentConnections = new ThreadLocal<>();

    /**
     * Each map pairs a connection with the DataSource it came from, so that release returns it to
     * the right pool.
     */
    private static ThreadLocal<List<Map<Connection, DataSource>>> connectionAndDSList = new ThreadLocal<>();

    private void cleanAll() {
        connectionAndDSList.remove();
        currentConnections.remove();
    }

    /**
     * 清除单次关联存储
     */
    public void cleanCurrentConnection() {
        currentConnections.remove();
    }

    /**
     * 设置单次关联数据库
     *
     * @param connection
     */
    public void setCurrentConnections(Connection connection) {
        currentConnections.set(connection);
    }

    /**
     * 获取单次关联数据库
     */
    public Connection getCurrentConnection() {
        return currentConnections.get();
    }


    /**
     * 提交
     */
    public void commit() throws SQLException {
        // A null list means nothing was added on this thread, so there is nothing to commit.
        List<Map<Connection, DataSource>> list = connectionAndDSList.get();
        if (list == null) {
            return;
        }
        // Errors are collected rather than thrown at once so that every connection is still
        // committed and released. For example, if the second of three connections fails, the first
        // and third are committed, all three are released, and then the second's exception is
        // thrown.
        List<SQLException> errors = new ArrayList<>();
        list.stream().forEach(tmMap -> {
            tmMap.forEach((connection, dataSource) -> {
                // The cast requires Druid pooled connections; any other connection type throws
                // ClassCastException.
                DruidPooledConnection druidPooledConnection = (DruidPooledConnection) connection;
                try {
                    // A closed connection skips the commit but is still passed to
                    // releaseConnection.
                    if (!druidPooledConnection.isClosed()) druidPooledConnection.commit();
                } catch (SQLException e) {
                    e.printStackTrace();
                    errors.add(e);
                } finally {
                    // 事务结束后关闭数据库连接防止资源泄露
                    if (druidPooledConnection != null) {
                        DataSourceUtils.releaseConnection(druidPooledConnection, dataSource);
                    }
                }
            });
        });
        // State is cleared before the rethrow, so a failed commit does not leave the list behind
        // for the next call.
        cleanAll();
        // 有连接提交失败时报告给调用者
        if (!errors.isEmpty()) throw errors.get(0);
    }

    /**
     * 回滚
     */
    public void rollback() throws SQLException {
        List<Map<Connection, DataSource>> list = connectionAndDSList.get();
        if (list == null) {
            return;
        }
        List<SQLException> errors = new ArrayList<>();
        list.stream().forEach(tmMap -> {
            tmMap.forEach((connection, dataSource) -> {
                DruidPooledConnection druidPooledConnection = (DruidPooledConnection) connection;
                try {
                    if (!druidPooledConnection.isClosed()) druidPooledConnection.rollback();
                } catch (SQLException e) {
                    e.printStackTrace();
                    errors.add(e);
                } finally {
                    // 事务结束后关闭数据库连接防止资源泄露
                    if (druidPooledConnection != null) {
                        DataSourceUtils.releaseConnection(druidPooledConnection, dataSource);
                    }
                }
            });
        });
        cleanAll();
        // Only the first error reaches the caller; later ones are just printed.
        if (!errors.isEmpty()) throw errors.get(0);
    }

    /**
     * 关闭连接
     */
    public void close() throws SQLException {
        List<Map<Connection, DataSource>> list = connectionAndDSList.get();
        if (list == null) {
            return;
        }
        list.stream().forEach(tmMap -> {
            tmMap.forEach((connection, dataSource) -> {
                DruidPooledConnection druidPooledConnection = (DruidPooledConnection) connection;
                try {
                    // Unlike commit and rollback, close does not release closed connections.
                    if ((druidPooledConnection != null) && (!druidPooledConnection.isClosed())) {
                        DataSourceUtils.releaseConnection(druidPooledConnection, dataSource);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            });
        });
        cleanAll();
    }

    /**
     * 添加数据连接和数据源
     *
     * @param map
     */
    public void addConnectionAndDS(Map<Connection, DataSource> map) {
        List<Map<Connection, DataSource>> list = connectionAndDSList.get();
        if (list == null) list = new ArrayList<>();
        // contains relies on Map.equals, so a map with equal pairs is skipped.
        if (list.contains(map)) return;
        list.add(map);
        // Storing the list again only matters when it was just created.
        connectionAndDSList.set(list);
    }

}
