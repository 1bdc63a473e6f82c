package br.com.jalvalor.jca;

/**
 * Thrown by EngineType when a class is no JCA engine SPI or a name is no engine property name.
 */
public class UnknownEngineTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnknownEngineTypeException(Class engineClass) {
        super("Unknown engine type: class " + engineClass.getName());
    }

    public UnknownEngineTypeException(String propertyName) {
        super("Unknown engine type: " + propertyName);
    }
}
