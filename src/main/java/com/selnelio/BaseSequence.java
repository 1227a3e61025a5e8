package com.selnelio;

/**
 * A sequence known by its identifier, under its parent.
 */
public abstract class BaseSequence
{
	protected final String identifier;
	
	protected final SequenceParent parent;
	
	public BaseSequence (String identifier, SequenceParent parent)
	{
		this.identifier = identifier;
		this.parent = parent;
	}
}
