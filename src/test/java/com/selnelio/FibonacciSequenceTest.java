/*
 * Checks that FibonacciSequence keeps the identifier and source it is given, has a non-null parent
 * when none is passed and keeps the passed one otherwise, and that its static table holds the
 * first twenty Fibonacci numbers.
 */
package com.selnelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.selnelio.plain.EmptySequenceSource;

import org.junit.Test;

public class FibonacciSequenceTest {

    @Test
    public void madeWithAndWithoutAParentOverTheTableOfTwentyFibonacciNumbers() {
        EmptySequenceSource source = new EmptySequenceSource();
        FibonacciSequence plain = new FibonacciSequence(source, "fib");
        // A fresh anonymous instance, so the assertSame below proves the constructor stored this
        // very object.
        SequenceParent parent = new DefaultSequenceParent() {};
        FibonacciSequence child = new FibonacciSequence(source, "fib.child", parent);

        assertEquals("fib", plain.identifier);
        assertNotNull(plain.parent);
        assertSame(source, plain.source);
        assertEquals("fib.child", child.identifier);
        assertSame(parent, child.parent);

        assertEquals(20, FibonacciSequence.table.length);
        assertEquals(0, FibonacciSequence.table[0]);
        assertEquals(1, FibonacciSequence.table[1]);
        // From index 2, each entry must equal the sum of the two before it; at index 2 that is 0 +
        // 1 = 1.
        for (int i = 2; i < 20; i++) {
            assertEquals(FibonacciSequence.table[i - 2] + FibonacciSequence.table[i - 1], FibonacciSequence.table[i]);
        }
        assertEquals(4181, FibonacciSequence.table[19]);
    }
}
