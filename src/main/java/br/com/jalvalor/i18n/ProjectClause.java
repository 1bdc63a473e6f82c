/*
 * Ranks a record 1 when its project names contain the given name, else 0.
 */
package br.com.jalvalor.i18n;

public class ProjectClause extends MessageQueryClause {

    private final String projectName;
    
    public ProjectClause(String proj) {
        this.projectName = proj;
    }

    public double rank(MessageRecord record) {
        return record.projectNames.contains(projectName)? 1: 0;
    }

}
