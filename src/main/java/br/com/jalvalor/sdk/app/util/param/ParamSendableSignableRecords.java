package br.com.jalvalor.sdk.app.util.param;

import br.com.jalvalor.sdk.app.util.entity.Record;

import java.util.List;

/**
 * The records the user may sign and send.
 */
public class ParamSendableSignableRecords extends Param<List<Record>>
{
	public ParamSendableSignableRecords()
	{
	}

	public ParamSendableSignableRecords(List<Record> value)
	{
		super(value);
	}
}
