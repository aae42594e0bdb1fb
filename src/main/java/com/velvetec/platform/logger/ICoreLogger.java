/*
 * Contract for a sink that records a message under a component, a subcomponent and a level, and
 * can flush what it holds. LogLevel gives each level a four-letter code.
 */
package com.velvetec.platform.logger;

public interface ICoreLogger
{
	void log(String component, String subcomponent, LogLevel level, String message);

	void flush();

	enum LogLevel
	{
		INFO     ("INFO"),
		WARNING  ("WARN"),
		ERROR    ("ERRO"),
		EXCEPTION("EXCP"),
		CRITICAL ("CRIT");

		private String code;

		LogLevel(String code)
		{
			this.code = code;
		}

		public final String getCode()
		{
			return code;
		}

		/**
		 * Matching ignores case, so "warn" yields WARNING. An unknown or null code returns null.
		 */
		public static LogLevel fromCode(String code)
		{
			for (LogLevel logLevel : LogLevel.values())
			{
				if (logLevel.getCode().equalsIgnoreCase(code))
				{
					return logLevel;
				}
			}
			return null;
		}
	}
}
