/*
 * Checks `FunctionTransformation.transform` on DQL text. Calls to known functions are replaced by
 * their values, and everything else is kept. The used functions are listed with their arguments
 * and the select column they produce. A function that needs another query's results leaves a
 * placeholder until those results are supplied.
 */
package com.galderix.myinsight.common.method.functions;

import static com.galderix.myinsight.common.method.functions.FunctionTransformation.transform;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderix.myinsight.common.model.ReportValues;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FunctionTransformationTest {

    @Test
    void queryWithoutFunctionsIsLeftUnchanged() throws Exception {
        // Ordinary DQL functions and a parenthesis inside a quoted string trigger nothing.
        String q = "SELECT count(*), upper(object_name) FROM dm_document WHERE object_name LIKE 'a(%' AND (a = 1)";
        FunctionTransformResult r = transform(q);
        assertEquals(q, r.getNewValue());
        assertTrue(r.getUsedFunctions().isEmpty());
    }

    @Test
    void functionsAreAppliedInnermostFirstWithTheirArgumentsAndColumn() throws Exception {
        // The inner MI_Join yields 1|2 before the outer one joins its three arguments with |,
        // keeping the quoted comma. D2:Upper turns abc into ABC.
        FunctionTransformResult r = transform("SELECT a, concat(b, c), MI_Join(x, 'y,z', MI_Join(1, 2)), D2:Upper(abc) FROM t");
        assertEquals("SELECT a, concat(b, c), x|'y,z'|1|2, ABC FROM t", r.getNewValue());
        FunctionInfo outer = r.getUsedFunctions().get(2);
        assertEquals(List.of("x", "'y,z'", "1|2"), outer.getFunctionParameters());
        // Columns count from 0: a is 0, concat(b, c) is 1 and the MI_Join is 2.
        assertTrue(outer.affectsColumn(2));
        assertEquals(outer, r.getValueTransformingFunctions().get(1));
        // Parentheses around an argument stay in the joined value.
        assertEquals("SELECT (a)|b|c FROM t", transform("SELECT MI_Join((a), MI_Join(b, c)) FROM t").getNewValue());
    }

    @Test
    void commentsAreStrippedOutsideQuotesAndArgumentsAndColumnsSplitAtDepthZero() throws Exception {
        String q = "select title from t where title = 'Q1--Q2' and x = 1";
        // The -- inside quotes is kept while the trailing comment is dropped. The trim covers
        // whitespace left where the comment was.
        assertEquals(q, transform(q + " -- quarter\n").getNewValue().trim());
        FunctionTransformResult r = transform("select coalesce(upper(a), b), MI_Join(coalesce(c, d), e) from t");
        assertEquals("select coalesce(upper(a), b), coalesce(c, d)|e from t", r.getNewValue());
        FunctionInfo f = r.getUsedFunctions().get(0);
        // The comma inside coalesce does not split the arguments, since only commas at depth zero
        // count.
        assertEquals(List.of("coalesce(c, d)", "e"), f.getFunctionParameters());
        // The first column holds a comma only inside parentheses, so the MI_Join is column 1.
        assertTrue(f.affectsColumn(1));
    }

    @Test
    void unknownFunctionIsCopiedBackAndAFailingOneThrows() throws Exception {
        assertEquals("SELECT MI_Nope(1, 2) FROM t", transform("SELECT MI_Nope(1, 2) FROM t").getNewValue());
        // MI_Join with a single argument makes the transform throw.
        assertThrows(FunctionException.class, () -> transform("SELECT MI_Join(x) FROM t"));
    }

    @Test
    void resultDependentFunctionWaitsForItsQuery() throws Exception {
        // MI_Count needs the results of query q1, so a placeholder takes its place for now.
        FunctionTransformResult pending = transform("WHERE n > MI_Count(q1, r_object_id)");
        FunctionInfo info = pending.getUsedFunctions().get(0);
        assertTrue(pending.dependsOnOtherQuery());
        assertEquals("WHERE n > " + info.getPlaceHolder(), pending.getNewValue());
        assertEquals("q1", info.getDependsOnQueryName());
        Map<String, Map<String, List<ReportValues>>> results = Map.of("q1", Map.of("r_object_id",
                List.of(new ReportValues(List.of("0901")), new ReportValues(List.of("0902")))));
        // q1 has two r_object_id values, so MI_Count yields 2.
        assertEquals("WHERE n > 2", transform("WHERE n > MI_Count(q1, r_object_id)", results).getNewValue());
        // results that lack q1 leave the function waiting for it
        assertTrue(transform("WHERE n > MI_Count(q1, r_object_id)", Map.of("q2", Map.of())).dependsOnOtherQuery());
    }
}
