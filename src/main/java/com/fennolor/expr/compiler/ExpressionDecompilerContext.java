package com.fennolor.expr.compiler;

/**
 * Holds no state. It is passed through each visit only to satisfy the walker signature.
 */
public class ExpressionDecompilerContext {
	
	public ExpressionDecompilerContext() {
		
	}
}
