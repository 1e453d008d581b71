/*
 * Tests TransactionThreadLocal against an in-memory H2 database behind a Druid pool. Registered
 * connections are committed, rolled back or closed, and each checked case returns them to the
 * pool. A failure during commit or rollback must reach the caller as SQLException.
 */
package com.branovik.bo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.druid.pool.DruidPooledConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;

import org.junit.Test;

public class TransactionThreadLocalTest {

	private TransactionThreadLocal transaction = new TransactionThreadLocal();

	/**
	 * Inserts one row on a registered connection, ends the transaction, checks that the pool has
	 * no active connection, and counts rows through a fresh connection. The count accumulates
	 * across calls.
	 */
	private int write(DruidDataSource dataSource, boolean commit) throws Exception {
		Connection connection = dataSource.getConnection();
		connection.setAutoCommit(false);
		connection.createStatement().execute("insert into t values (1)");
		transaction.addConnectionAndDS(Collections.singletonMap(connection, dataSource));
		if (commit) {
			transaction.commit();
		} else {
			transaction.rollback();
		}
		assertEquals(0, dataSource.getActiveCount());
		try (Connection other = dataSource.getConnection()) {
			ResultSet rs = other.createStatement().executeQuery("select count(*) from t");
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void commitsRollsBackOrClosesRegisteredConnections() throws Exception {
		DruidDataSource dataSource = new DruidDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so the table survives between connections.
		dataSource.setUrl("jdbc:h2:mem:tx;DB_CLOSE_DELAY=-1");
		try (Connection connection = dataSource.getConnection()) {
			connection.createStatement().execute("create table t (id int)");
		}
		assertEquals(1, write(dataSource, true));
		// The rolled-back insert must not count: the commit gives 1 and the rollback leaves it at
		// 1.
		assertEquals(1, write(dataSource, false));
		// A connection registered without any write must still be released by close.
		transaction.addConnectionAndDS(Collections.singletonMap(dataSource.getConnection(), dataSource));
		transaction.close();
		assertEquals(0, dataSource.getActiveCount());
		for (boolean commit : new boolean[] { true, false }) {
			DruidPooledConnection broken = dataSource.getConnection();
			broken.setAutoCommit(false);
			broken.createStatement().execute("insert into t values (2)");
			// Closing the physical connection under the pooled wrapper makes the following commit
			// or rollback fail.
			broken.getConnection().close();
			transaction.addConnectionAndDS(Collections.singletonMap(broken, dataSource));
			try {
				if (commit) {
					transaction.commit();
				} else {
					transaction.rollback();
				}
				fail();
			} catch (SQLException e) {
				// 提交或回滚失败须报告给调用者
			}
			// Even after a failed commit or rollback, the pooled connection must be released.
			assertEquals(0, dataSource.getActiveCount());
		}
		dataSource.close();
	}
}
