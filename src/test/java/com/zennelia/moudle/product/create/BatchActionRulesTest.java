/*
 * Calls the Kotlin batch formula getValueUpdateByAction directly with a field mark, an action, the
 * current value and the operand as strings, checks the string it returns, then checks the
 * code-to-action lookup.
 */
package com.zennelia.moudle.product.create;

import static com.zennelia.moudle.product.create.ProductAttributeFactoryKt.getValueUpdateByAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zennelia.application.BatchActionKt;
import com.zennelia.application.BatchActionType;
import com.zennelia.domain.response.Mark;

import org.junit.Test;

/** The batch formulas: prices are decimals that keep their scale, quantities whole numbers; a zero divisor changes nothing. */
public class BatchActionRulesTest {
    @Test
    public void pricesAndQuantitiesFollowTheirOwnArithmetic() {
        // 10.00 divided by 3 keeps the dividend's two decimals and gives 3.33.
        assertEquals("3.33", getValueUpdateByAction(Mark.PriceBatchOperation, BatchActionType.DIVIDE, "10.00", "3"));
        assertEquals("10.00", getValueUpdateByAction(Mark.RetailPriceBatchOperation, BatchActionType.DIVIDE, "10.00", "0"));
        // 5 times 2.5 gives 12.5, the scale of a scale-0 value times a scale-1 value.
        assertEquals("12.5", getValueUpdateByAction(Mark.PriceBatchOperation, BatchActionType.MULTI, "5", "2.5"));
        // Dividing a quantity truncates: 7 / 2 gives 3.
        assertEquals("3", getValueUpdateByAction(Mark.SaleNumBatchOperation, BatchActionType.DIVIDE, "7", "2"));
        assertEquals("7", getValueUpdateByAction(Mark.SaleNumBatchOperation, BatchActionType.DIVIDE, "7", "0"));
        // Quantities may go below zero: 1 minus 3 gives -2.
        assertEquals("-2", getValueUpdateByAction(Mark.SaleNumBatchOperation, BatchActionType.MINUS, "1", "3"));
        // Code 4 maps to DIVIDE; code 5 has no action and throws IllegalStateException instead of
        // returning null.
        assertEquals(BatchActionType.DIVIDE, BatchActionKt.getActionTypeByCode(4));
        assertThrows(IllegalStateException.class, () -> BatchActionKt.getActionTypeByCode(5));
    }
}
