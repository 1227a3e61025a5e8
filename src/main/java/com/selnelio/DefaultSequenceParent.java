package com.selnelio;

/**
 * The parent a sequence gets when none is given.
 */
public abstract class DefaultSequenceParent implements SequenceParent
{
}
