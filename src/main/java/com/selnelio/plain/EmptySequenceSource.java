/*
 * SequenceSource implementation that declares no members of its own.
 */
package com.selnelio.plain;

import com.selnelio.core.SequenceSource;

public class EmptySequenceSource implements SequenceSource 
{
}
