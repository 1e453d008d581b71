package com.branovik.bo.util;

import static org.junit.Assert.assertEquals;

import com.alibaba.druid.pool.DruidDataSource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;

import org.junit.Test;

public class TransactionThreadLocalTest {

	private TransactionThreadLocal transaction = new TransactionThreadLocal();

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
		dataSource.setUrl("jdbc:h2:mem:tx;DB_CLOSE_DELAY=-1");
		try (Connection connection = dataSource.getConnection()) {
			connection.createStatement().execute("create table t (id int)");
		}
		assertEquals(1, write(dataSource, true));
		assertEquals(1, write(dataSource, false));
		transaction.addConnectionAndDS(Collections.singletonMap(dataSource.getConnection(), dataSource));
		transaction.close();
		assertEquals(0, dataSource.getActiveCount());
		dataSource.close();
	}
}
