package br.com.jalvalor.queue;

import strings.StringDecoder;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Identificação unica de uma mensagem, formada por um array de bytes.
 * 
 *
 */
public class QueueMessageIdentification implements Serializable, Comparable {
	
	private byte[] id;
	private int hash;	
		
	/**
	 * Cria um novo objeto de identificação do id passado como parâmetro.
	 *
	 * A classe cria uma cópia deste array para manter as chamadas
	 * do {@link #hashCode()} seguras, e essa identificação invariável.
	 * @param messageID Dados (bytes) que identificam a mensagem.
	 */
	public QueueMessageIdentification(byte[] messageID) {
		// Copied so later changes to the caller's array cannot alter equality or the cached hash.
		// A null argument throws NullPointerException here.
		this.id = (byte[])messageID.clone();
		this.hash = computeHash(messageID);
	}


	/**
	 * Retorna a identificação usada para esse id.
	 *
	 * @return Uma cópia do array de bytes que identifica a mensagem.
	 */
	public byte[] getId() {
		return (byte[]) this.id.clone();
	}
	
	
	/**
	 * Reads the bytes big-endian in groups of four and XORs the groups; a short last group is not
	 * padded. Example: {01 02 03 04 05} gives 0x01020304 ^ 0x05 = 0x01020301. An empty array gives
	 * 0.
	 */
	private static int computeHash(byte[] data) {
		int hash = 0;
		for (int idx=0; idx<data.length; idx+=4) {
			int len = data.length - idx;
			// Reduzido para transformar em um int
			if (len>4) len = 4;
			
			int chunk = 0;
			for (int idy=0; idy<len; idy++) {
				chunk = (chunk<<8) | (((int)data[idx+idy])&0xFF);
			}
			hash = hash ^ chunk;
		}
		return hash;
	}
	
	// Implementado devido a implementação do equals.
	public int hashCode() {
		return this.hash;
	}
	
	//Implementação padrão de um id.
	public String toString() {
		StringBuffer buffer = new StringBuffer( StringDecoder.decode(165508) );
		for (int i=0; i<id.length; i++) {
			buffer.append(' ');
			// Masked to 0..255 so negative bytes print as two hex digits, e.g. -1 prints as "ff".
			int value = ((int)id[i] & 0xFF);
			if (value<16) buffer.append('0');
			buffer.append(Integer.toHexString( value ));
		}
		buffer.append(']');
		return buffer.toString();
	}

	
	//Implementação para verificar se é o mesmo id que está sendo 
	// verificado.
	public boolean equals(Object object) {
		QueueMessageIdentification other = (QueueMessageIdentification) object; //may throw a ClassCastException in case the object is not a MessageID

		// The cached hash rejects most unequal ids before the byte-by-byte comparison.
		if (this.hash != other.hash) return false;
		return java.util.Arrays.equals(this.id, other.id);
	}


	/**
	 * Compara este id com o especificado. Quando utilizado para ordenar,
	 * este método não conta com ordem de recebimento das mensagens.
	 *
	 * O retorno é baseado sobre considerar os bytes do array do id de uma
	 * mensagem como parte de um inteiro grande e longo, e então comparando
	 * esse numero inteiro com um outro calculado a partir do argumento.
	 *
	 * @param obj Objeto para comparar.
	 *
	 * @return Zero se o objeto do argumento igual a este objeto, um inteiro
	 * negativo se este objeto é menor que o argumento, ou positivo se maior
	 * que o argumento.
	 *
	 * @throws ClassCastException Caso o argumento não
	 * seja um QueueMessageIdentification.
	 */
	public int compareTo(Object obj) {
		if (!(obj instanceof QueueMessageIdentification)) {
			throw new ClassCastException(obj.getClass().getName());
		}
		QueueMessageIdentification that = (QueueMessageIdentification)obj;
		// Bytes are read as a signed two's-complement number, so an id whose first byte is 0x80 or
		// higher sorts below one starting with 0x00..0x7F. Leading sign bytes add nothing to the
		// value, so ids of equal value are ordered by length, keeping {00 01} and {01} distinct as
		// equals does. An empty id counts as zero.
		byte[] a = this.getId();
		byte[] b = that.getId();
		int cmp = (a.length == 0 ? BigInteger.ZERO : new BigInteger(a))
				.compareTo(b.length == 0 ? BigInteger.ZERO : new BigInteger(b));
		if (cmp != 0) return cmp;
		return a.length - b.length;
	}
	
}
