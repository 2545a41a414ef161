/*
 * Parses and writes the header of a RIFF wave file and keeps its format fields together with a
 * derived sample count. read() walks the chunks after the RIFF header: it skips unknown chunks,
 * fills the format fields from "fmt ", and stops right after the "data" size, so the stream is
 * left at the first sample byte. write() rebuilds a 44-byte header from channels, rate and sample
 * bytes, working out the other format fields through calcHeader(). Each setter for channels,
 * sample bytes, rate or data size recomputes samples, so the count stays consistent whatever order
 * they are called in.
 */
package com.dravivik.game2d.ext.sound;

import java.io.InputStream;
import java.io.OutputStream;

public class WaveHeader 
{
	// construction ........................................

	public WaveHeader() {}

	// fields ..............................................

	private String fileDirectory;
	private String fileName;
	public int headerTag = 0;
	public int headerBPS = 0;
	public int headerBPS2 = 0;
	public int headerAlign = 0;
	public int fileSize = 0;
	public int samples = 0;
	public int dataSize = 0;
	public int sampleBytes = 0;
	public int channels = 0;
	public int rate = 0;

	// properties ..........................................

	private void calcHeader() 
	{
		headerAlign = getSamplingBytes()*getSamplingChannels();
		headerBPS2 = getSamplingRate()*headerAlign;
		headerBPS = getSamplingBytes()*8;
	}

	public String getFormat() {	return "wave audio file";	}

	private int getHeaderAlign() {	return headerAlign;	}

	private int getHeaderBPS() {	return headerBPS;	}

	private int getHeaderBPS2() {	return headerBPS2;	}

	private int getHeaderTag() { return headerTag; }

	// methods ..........................................

	public void read( InputStream io ) throws Exception 
	{	
		byte[] x = new byte[4];
		io.read( x );
		// Only the "RIFF" tag is checked; the RIFF size and the type that follow are read and
		// ignored.
		if ( !( new String( x ).equals( "RIFF" ) ) ) 
			throw new IllegalArgumentException("File does not contain wave data.");					
		
		io.read( x );	// size
		io.read( x );   // riff type

		// Stops when the stream reports nothing more available, so a file with no "data" chunk
		// leaves dataSize at 0. The "fmt " chunk must come before "data" to be parsed, because the
		// loop ends at "data".
		while ( io.available() > 0 ) 
		{ 			
			io.read( x ); 	// attribute or chunk			

			String s = new String(x);

			if ( !s.equals( "fmt " ) && !s.equals( "data" ) )
			{
				io.read( x );	// chunk size
				long rest = AudioToolkit.getLong1( x, 0 ) & 0xFFFFFFFFL;
				// Chunks are padded to an even length, so an odd size such as 5 skips 6 bytes.
				// skip() may return less than asked, hence the loop; it gives up when no progress
				// is made.
				rest += rest & 1;
				while ( rest > 0 )
				{
					long n = io.skip( rest );
					if ( n <= 0 )
						break;
					rest -= n;
				}
				continue;
			}

			if (s.equals("fmt ") ) 
			{ 				
				io.read( x ); 	// fmt size
				int len = AudioToolkit.getLong1(x, 0);
				// The first 16 bytes are the basic format block. Any extension bytes beyond them
				// are skipped so the next chunk tag lines up.
				if ( len < 16 )
					throw new IllegalArgumentException("File does not contain wave data.");
				byte[] dat = new byte[16];
				io.read( dat );
				long rest = len - 16;
				while ( rest > 0 )
				{
					long n = io.skip( rest );
					if ( n <= 0 )
						break;
					rest -= n;
				}
				setHeaderTag( AudioToolkit.getInt1(dat, 0) );
				setSamplingChannels( AudioToolkit.getInt1(dat, 2) );
				setSamplingRate( AudioToolkit.getLong1(dat, 4) );
				setHeaderBPS2( AudioToolkit.getLong1(dat, 8) );
				setHeaderAlign(AudioToolkit.getInt1(dat, 12) );
				setHeaderBPS( AudioToolkit.getInt1( dat, 14 ) );
				// Bits per sample are rounded down to whole bytes, so 12 bits gives 1 byte.
				setSamplingBytes( getHeaderBPS()/8 );
			}
			if ( s.equals( "data" ) ) 
			{ 
				// data size
				io.read( x );
				int len = AudioToolkit.getLong1( x, 0 );
				setDataSize( len );
				// Nothing further is read, so the caller can read the samples straight from the
				// stream.
				break;
			}		
		}

	}

	/**
	 * The file directory and name are set before parsing, so toString() names the file even when
	 * read() throws.
	 */
	public static WaveHeader read( String fdir, String fn, InputStream io ) throws Exception 
	{
		WaveHeader wave = new WaveHeader();
		wave.setFileDirectory(fdir);
		wave.setFileName(fn);
		wave.read(io);
		return wave;
	}

	/**
	 * Writes only the header. The format tag is always written as 1, whatever headerTag holds.
	 */
	public void write( OutputStream io) throws Exception 
	{	
		io.write("RIFF".getBytes());

		byte[] x = new byte[4];
		// The RIFF size counts everything after this field: "WAVE" (4), the fmt chunk header and
		// body (8+16), and the data chunk header (8), plus the samples. For example, dataSize 1000
		// gives 1036.
		AudioToolkit.setLong1( x, 0, getDataSize()+8+16+8+4 );
		io.write( x );

		io.write("WAVE".getBytes());

		io.write("fmt ".getBytes());

		AudioToolkit.setLong1(x, 0, 16);
		io.write(x);
		AudioToolkit.setInt1(x, 0, 1);
		io.write(x, 0, 2);
		AudioToolkit.setInt1(x, 0, getSamplingChannels());
		io.write(x, 0, 2);
		AudioToolkit.setLong1(x, 0, getSamplingRate());
		io.write(x);
		calcHeader();
		AudioToolkit.setLong1(x, 0, getHeaderBPS2());
		io.write(x);
		AudioToolkit.setInt1(x, 0, getHeaderAlign());
		io.write(x, 0, 2);
		AudioToolkit.setInt1(x, 0, getHeaderBPS());
		io.write(x, 0, 2);

		io.write("data".getBytes());
		AudioToolkit.setLong1(x, 0, getDataSize());
		io.write(x);

	}

	private void setHeaderAlign( int i ) {	headerAlign = i;	}

	private void setHeaderBPS( int i ) { headerBPS = i;	}

	private void setHeaderBPS2( int i ) { headerBPS2 = i; }

	private void setHeaderTag( int i ) {headerTag = i;}

	public String toString() {	return "Waveform "+getFileName(); }

	public String getFileDirectory() { return fileDirectory; }

	public void setFileDirectory(String fileDirectory) { this.fileDirectory = fileDirectory; }

	public String getFileName() { return fileName; }

	public void setFileName( String fileName ) { this.fileName = fileName; }

	public int getSamplingBytes() { return sampleBytes; }

	public int getSamplingChannels() { return channels; }

	public int getSamplingRate() { return rate; }

	public void setSamplingBytes( int b ) 
	{
		this.sampleBytes = b;
		setSamples();
	}

	public void setSamplingChannels( int ch ) 
	{
		this.channels = ch;
		setSamples();
	}

	public void setSamplingRate( int r ) 
	{
		this.rate = r;
		setSamples();
	}

	private void setSamples() 
	{
		// A zero or negative channel or byte count would divide by zero, so the count is reset to
		// 0 instead.
		if ( channels < 1 || sampleBytes < 1 ) 
		{ 
			samples = 0; 
			return; 
		}
		// For example, 1000 data bytes at 2 bytes and 2 channels give 250 samples per channel.
		this.samples = dataSize / this.sampleBytes / this.channels;
	}

	public void setDataSize( int siz ) 
	{
		dataSize = siz;
		setSamples();
	}

	public int getDataSize(){ return dataSize; }
}
