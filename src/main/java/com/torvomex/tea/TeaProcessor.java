/*
 * Gives callers one object for registering methods, setting variables and running compiled
 * scripts. Every method and variable operation is forwarded to a single ExpressionParser this
 * object owns. execute passes this processor, the script and the extra object to
 * CompiledScript.execute.
 */
package com.torvomex.tea;

public final class TeaProcessor {
    private ExpressionParser expressionParser;

    public TeaProcessor() {
        // The parser is created first, because putMethod below registers on it. Each new processor
        // starts with PutVar, DelVar, ClearVars and Log, which removeMethod can take away.
        expressionParser = new ExpressionParser();
        putMethod(new PutVar());
        putMethod(new DelVar());
        putMethod(new ClearVars());
        putMethod(new Log());
    }

    /**
     * Returns the live parser, so changes made through it also change this processor's methods and
     * variables.
     */
    public ExpressionParser getExpressionParser() { return expressionParser; }

    public void putMethod(Method method) throws IllegalArgumentException {
        expressionParser.putMethod(method);
    }

    public Method getMethod(String methodName) throws IllegalArgumentException {
        return expressionParser.getMethod(methodName);
    }

    public String[] getMethodNames() {
        return expressionParser.getMethodNames();
    }

    public int getMethodCount() {
        return expressionParser.getMethodCount();
    }

    public boolean definedMethod(String methodName) {
        return expressionParser.definedMethod(methodName);
    }

    public void removeMethod(String methodName) {
        expressionParser.removeMethod(methodName);
    }

    public void putVariable(String name, String value)
            throws IllegalArgumentException {
        expressionParser.putVariable(name, value);
    }

    public void putVariable(String name, double value)
            throws IllegalArgumentException {
        expressionParser.putVariable(name, value);
    }

    public String getVariableValue(String name) throws IllegalArgumentException {
        return expressionParser.getVariableValue(name);
    }

    public double getVariableDoubleValue(String name)
            throws IllegalArgumentException {
        return expressionParser.getVariableDoubleValue(name);
    }

    public String[] getVariableNames() {
        return expressionParser.getVariableNames();
    }

    public int getVariableCount() {
        return expressionParser.getVariableCount();
    }

    public boolean definedVariable(String varaibleName) {
        return expressionParser.definedVariable(varaibleName);
    }

    public void removeVaraible(String variableName) {
        expressionParser.removeVaraible(variableName);
    }

    public void clearVariables() {
        expressionParser.clearVariables();
    }

    public void execute(CompiledScript script, Object extra) throws IllegalArgumentException {
        // A null script is a no-op. TeaCompiler.compile returns null for blank source or source
        // that yields no code.
        if (script == null) { return; }
        CompiledScript.execute(this, script, extra, false);
    }
}
