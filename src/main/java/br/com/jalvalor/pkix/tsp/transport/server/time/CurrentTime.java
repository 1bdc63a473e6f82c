package br.com.jalvalor.pkix.tsp.transport.server.time;

import br.com.jalvalor.pkix.tsp.TSPAccuracy;

import java.util.Date;

/**
 * Classe que armazena um timestamp e suas restrioes.
 * 
 */
public class CurrentTime {

    /**
     * Stored as given, not copied; getTime returns this same instance, so later changes made by
     * the caller show through.
     */
    private Date date;

    /**
     * Null means no accuracy is stated; LocalComputerCurrentTimeGenerator always passes null here.
     */
    private TSPAccuracy tspAccuracy;

    /**
     * Passed through unchanged for the token's ordering flag.
     */
    private boolean ordering;

    /**
     * Build a CurrentTime with informed {@link Date}, {@link TSPAccuracy} and
     * ordering parameters.
     * 
     * @param date
     *            Date object representing time.
     * @param tspAccuracy
     *            tResponse accuracy restrition.
     * @param ordering
     *            Specifies time sequencing.
     */
    public CurrentTime(Date date, TSPAccuracy tspAccuracy, boolean ordering) {
        this.date = date;
        this.tspAccuracy = tspAccuracy;
        this.ordering = ordering;
    }

    /**
     * Return enclosed Date object representing time.
     * 
     * @return Date object.
     */
    public Date getTime() {
        return this.date;
    }

    /**
     * Return accuracy restrition if present or null otherwise.
     * 
     * @return accuracy restrition if present or null otherwise.
     */
    public TSPAccuracy getTspAccuracy() {
        return this.tspAccuracy;
    }

    /**
     * Return ordering param.
     * 
     * @return boolean that specifies time sequencing
     */
    public boolean isOrdering() {
        return this.ordering;
    }
}
