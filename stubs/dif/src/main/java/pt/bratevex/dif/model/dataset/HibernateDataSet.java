/* Stand-in for the framework's Hibernate data set, which cannot be had: the rows of one entity in the model's database. */
package pt.bratevex.dif.model.dataset;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import org.hibernate.Session;
import org.hibernate.Transaction;

import pt.bratevex.dif.model.interfaces.IBeanAttributes;

public class HibernateDataSet<T extends IBeanAttributes> implements IDataSet<T> {

	/** The sessions that data sets handed out, so that the runtime can end what a failed request left open. */
	private static final Set<Session> SESSIONS = Collections.newSetFromMap(new WeakHashMap<Session, Boolean>());

	/** Rolls back a transaction that a failed request began and left active. */
	public static synchronized void rollbackActiveTransactions() {
		for (Session session : SESSIONS) {
			if (session.isOpen() && session.getTransaction().isActive()) {
				session.getTransaction().rollback();
			}
		}
	}

	/** Detaches what a request read, as a session per request would: a bean kept in the web session is written only through a data set. */
	public static synchronized void clearSessions() {
		for (Session session : SESSIONS) {
			if (session.isOpen()) {
				session.clear();
			}
		}
	}

	private final Class<T> beanClass;
	private final Supplier<Session> sessionSupplier;

	public HibernateDataSet(Class<T> beanClass, Supplier<Session> sessionSupplier) {
		this.beanClass = beanClass;
		this.sessionSupplier = sessionSupplier;
	}

	@Override
	public Class<T> getBeanClass() {
		return beanClass;
	}

	/** The model's session (one long-lived session for the application). */
	public Session getSession() {
		Session session = sessionSupplier.get();
		synchronized (HibernateDataSet.class) {
			SESSIONS.add(session);
		}
		return session;
	}

	@Override
	public T get(String id) {
		return id == null ? null : get(Long.valueOf(id));
	}

	@Override
	public T get(Long id) {
		return id == null ? null : getSession().get(beanClass, id);
	}

	/** Reads every row; the query filters them in memory. */
	@Override
	public Query<T> query() {
		return new Query<>(() -> {
			try {
				return getSession().createQuery("from " + entityName(), beanClass).getResultList();
			} catch (RuntimeException e) {
				throw new DataSetException("Cannot read " + beanClass.getSimpleName(), e);
			}
		});
	}

	/** Ids are assigned here: a bean without one gets the highest stored id plus one. */
	@Override
	public T insert(T bean) throws DataSetException {
		return write(session -> {
			if (bean.getAttribute("id") == null) {
				Long max = session.createQuery("select max(e.id) from " + entityName() + " e", Long.class).getSingleResult();
				bean.setAttribute("id", max == null ? 1L : max + 1);
			}
			session.persist(bean);
			return bean;
		});
	}

	/** Like an SQL UPDATE: nothing is written when no row has the bean's id. */
	@Override
	public T update(T bean) throws DataSetException {
		return write(session -> session.get(beanClass, bean.getAttribute("id")) == null ? bean : session.merge(bean));
	}

	@Override
	public void delete(String id) throws DataSetException {
		write(session -> {
			T row = session.get(beanClass, Long.valueOf(id));
			if (row != null) {
				session.remove(row);
				session.flush();
				// Children removed by the database (ON DELETE CASCADE) must not stay in the session
				session.clear();
			}
			return null;
		});
	}

	private String entityName() {
		return getSession().getMetamodel().entity(beanClass).getName();
	}

	/** Joins the session's active transaction, else runs in a transaction of its own. */
	private <R> R write(Function<Session, R> work) throws DataSetException {
		Session session = getSession();
		if (session.getTransaction().isActive()) {
			try {
				return work.apply(session);
			} catch (RuntimeException e) {
				throw new DataSetException("Cannot write " + beanClass.getSimpleName(), e);
			}
		}
		Transaction transaction = session.beginTransaction();
		try {
			R result = work.apply(session);
			transaction.commit();
			return result;
		} catch (RuntimeException e) {
			if (transaction.isActive()) {
				transaction.rollback();
			}
			// The long-lived session would otherwise retry the failed changes at its next flush
			session.clear();
			throw new DataSetException("Cannot write " + beanClass.getSimpleName(), e);
		}
	}
}
