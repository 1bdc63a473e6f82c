/*
 * Checks the rank each clause kind gives a single record, and that OrListClause keeps the highest
 * rank among its members.
 */
package br.com.jalvalor.i18n;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class MessageQueryClauseTest {

	/**
	 * Every record also belongs to project core, so ProjectClause must find its project among
	 * several names.
	 */
	private static MessageRecord record(String locale, String value, String project, long updated) {
		MessageRecord r = new MessageRecord();
		r.localeCode = locale;
		r.value = value;
		r.projectNames = Arrays.asList(new String[] { "core", project });
		r.updateTime = new Date(updated);
		return r;
	}

	@Test
	public void eachClauseRanksRecords() {
		MessageRecord r = record("pt_BR", "Certificado expirado", "sdk", 5000);

		assertEquals(1.0, new TrueClause().rank(r), 0);
		assertEquals(1.0, new LocaleClause("pt_BR").rank(r), 0);
		// Locale codes compare whole: pt does not match pt_BR.
		assertEquals(0.0, new LocaleClause("pt").rank(r), 0);
		assertEquals(1.0, new ProjectClause("sdk").rank(r), 0);
		// Likewise sd is no match for sdk.
		assertEquals(0.0, new ProjectClause("sd").rank(r), 0);
		// Updated at or after the date ranks 1.
		assertEquals(1.0, new SinceClause(new Date(5000)).rank(r), 0);
		assertEquals(0.0, new SinceClause(new Date(5001)).rank(r), 0);
		// The whole value must match.
		assertEquals(1.0, new MatchRegexpClause("Cert.*do").rank(r), 0);
		assertEquals(0.0, new MatchRegexpClause("Cert").rank(r), 0);
		assertEquals(0.0, new NotClause(new TrueClause()).rank(r), 0);
		assertEquals(1.0, new NotClause(new LocaleClause("en")).rank(r), 0);
	}

	@Test
	public void orListTakesHighestRank() {
		MessageRecord r = record("en", "Expired", "sdk", 0);
		MessageQueryClause quarter = new MessageQueryClause() {
			public double rank(MessageRecord record) {
				return 0.25;
			}
		};
		// With no members the rank is 0.
		assertEquals(0.0, new OrListClause(Collections.EMPTY_LIST).rank(r), 0);
		// NotClause gives 1 minus its clause's rank, so quarter's 0.25 becomes 0.75, the higher of
		// the two.
		assertEquals(0.75, new OrListClause(new MessageQueryClause[] { quarter, new NotClause(quarter) }).rank(r), 0);
		// The List form is also accepted; locale pt fails for en, but sdk is among the projects,
		// so the rank is 1.
		assertEquals(1.0, new OrListClause(Arrays.asList(new MessageQueryClause[] { new LocaleClause("pt"), new ProjectClause("sdk") })).rank(r), 0);
	}

}
