package br.com.jalvalor.i18n;

/**
 * Critérios de consulta.  Esta classe avalia um critério de consulta para
 * uma mensagem e retorna um valor percentual dizendo o quanto a
 * condição foi satisfeita.  Por exemplo, a avaliação por locale retorna
 * 1.0 se a localidade for compatível e 0.0 se não for (não há critério 
 * parcial nesta situação) e a avaliação por projeto retorna 1.0 se a 
 * mensagem pertence ao projeto procurado.
 */
public abstract class MessageQueryClause {

    /**
     * Calcular a probabilidade deste critério ser aceito por esta mensagem.
     */
    public abstract double rank(MessageRecord record);
    
}
