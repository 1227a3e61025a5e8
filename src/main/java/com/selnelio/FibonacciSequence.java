/*
 * Sequence that keeps a SequenceSource alongside the identifier and parent handled by
 * BaseSequence. It shares one class-wide table of the first 20 Fibonacci numbers, filled once when
 * the class loads.
 */
package com.selnelio;

import com.selnelio.core.SequenceSource;

public class FibonacciSequence extends BaseSequence 
{
	
	static int[] table = new int[20];
	
	// Precomputed Fibonacci numbers
	static
	{
		for (int i = 0; i < 20; i++)
		{
			// Entries 0 and 1 are 0 and 1; each later entry sums the two before it, so entry 5 is
			// 5 and entry 19 is 4181.
			table[i] = i < 2 ? i : table[i - 2] + table[i - 1]; 	
		}
	}
			
	
	private int depth = 3;
	
	protected final SequenceSource source;
	
	public FibonacciSequence (SequenceSource source, String identifier)
	{
		// Without a parent, an empty anonymous DefaultSequenceParent is used.
		this (source, identifier, new DefaultSequenceParent (){});
	}
	
	public FibonacciSequence (SequenceSource source, String identifier, SequenceParent parentSequence)
	{
		super (identifier, parentSequence);
		this.source = source;
	}
}
