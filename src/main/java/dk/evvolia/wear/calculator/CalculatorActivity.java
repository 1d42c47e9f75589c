/*
 * Runs a calculator screen on a wearable. Once the watch layout inflates, the digit, dot,
 * operator, clear and sign buttons are wired to handlers. Typed input builds the displayText
 * string. calc applies the pending operator to the double result, using the displayed value as the
 * right operand, and showResult formats result back into displayText. The flags startNewInput and
 * isError make the next digit or sign press begin a fresh number.
 */
package dk.evvolia.wear.calculator;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class CalculatorActivity extends Activity {

	/**
	 * Character limit for typed input and formatted results; a leading minus sign gets one extra
	 * character.
	 */
	int MAX_NUMBER_LENGTH = 8;

	private TextView mDisplayTextView;	
	private String displayText = "0";
	private double result = 0;
	private Operators currentOperator = Operators.None;

	/**
	 * Set after an operator press so the next digit replaces the shown result instead of appending
	 * to it.
	 */
	private boolean startNewInput = false; 
	private boolean isError = false; 
	
    private enum Operators {None, Equal, Add, Subtract, Multiply, Divide}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		// The buttons exist only after the stub inflates its layout, so every lookup and listener
		// is set in this callback; until then mDisplayTextView stays null.
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				mDisplayTextView = (TextView) stub.findViewById(R.id.displaytext);
				showDisplay();
				
				setNumberButtonListener((Button) stub.findViewById(R.id.number0), "0");
				setNumberButtonListener((Button) stub.findViewById(R.id.number1), "1");
				setNumberButtonListener((Button) stub.findViewById(R.id.number2), "2");
				setNumberButtonListener((Button) stub.findViewById(R.id.number3), "3");
				setNumberButtonListener((Button) stub.findViewById(R.id.number4), "4");
				setNumberButtonListener((Button) stub.findViewById(R.id.number5), "5");
				setNumberButtonListener((Button) stub.findViewById(R.id.number6), "6");
				setNumberButtonListener((Button) stub.findViewById(R.id.number7), "7");
				setNumberButtonListener((Button) stub.findViewById(R.id.number8), "8");
				setNumberButtonListener((Button) stub.findViewById(R.id.number9), "9");
				setNumberButtonListener((Button) stub.findViewById(R.id.dot), ".");
				
				setCalcButtonListener((Button) stub.findViewById(R.id.operator_add), Operators.Add);
				setCalcButtonListener((Button) stub.findViewById(R.id.operator_subtract), Operators.Subtract);
				setCalcButtonListener((Button) stub.findViewById(R.id.operator_multiply), Operators.Multiply);
				setCalcButtonListener((Button) stub.findViewById(R.id.operator_divide), Operators.Divide);
				setCalcButtonListener((Button) stub.findViewById(R.id.operator_equal), Operators.Equal);

				Button clearBtn = (Button) stub.findViewById(R.id.clear);
				clearBtn.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(final View v) {
						clearDisplay();
					}
				});
				Button plusminusBtn = (Button) stub.findViewById(R.id.operator_plusminus);
				plusminusBtn.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(final View v) {
						plusMinus();
					}
				});
			}
		});
	}

	private boolean isRoundDisplay(WatchViewStub stub){
		return (stub.findViewById(R.id.layout_round) != null);
	}
	
	/**
	 * Each listener captures its own digit or operator in the closure, so one helper serves every
	 * button of a kind.
	 */
	private void setNumberButtonListener(final Button numberBtn, final String value )
	{
		numberBtn.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(final View v) {
				addNumber(value);
			}
		});		
	}
	private void setCalcButtonListener(final Button calcBtn, final Operators operator )
	{
		calcBtn.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(final View v) {
				calc(operator);
			}
		});		
	}
	private void showDisplay(){
		// Guards calls made before the layout has inflated.
		if (mDisplayTextView!=null)
			mDisplayTextView.setText(displayText);
	}
	private void clearDisplay(){
		// The first press clears only the current entry and keeps the pending operation; pressing
		// again on "0", or clearing after equals, also resets result and operator.
		if (displayText.equals("0") || currentOperator == Operators.Equal){
			result = 0;
			currentOperator = Operators.None;
		}
		isError = false;
		startNewInput = false;
		displayText = "0";
		showDisplay();
	}
	private void plusMinus(){
		// Toggling the sign right after a result starts a fresh "-0" rather than negating the
		// shown result.
		if (startNewInput || isError){
			displayText = "0";
			startNewInput = false;
			isError = false;
		}
		if (displayText.startsWith("-"))
			displayText = displayText.substring(1);
		else
			displayText = "-" + displayText;
		showDisplay();
	}
	private void showResult(){
		if (isError){
			displayText = "Error";
			showDisplay();
		}
		else {
			int maxLength = MAX_NUMBER_LENGTH;
			if (result < 0)
				maxLength++;
			
			// With a limit of 8 the pattern is "0.000000", so 2.5 formats as "2.500000" and
			// trimming below leaves "2.5".
			int decimalCount = MAX_NUMBER_LENGTH - 2;
			String format = "0.";
			for (int i = 0; i < decimalCount; i++) {
				format += "0";
			}
			String displayResult = getFormattedNumber(result, format );
			while (displayResult.endsWith("0")){
				displayResult = displayResult.substring(0, displayResult.length() -1);
			}
			if (displayResult.endsWith(".")){
				displayResult = displayResult.substring(0, displayResult.length() -1);
			}

			// Fall back to scientific notation when the plain form is too long or rounds to zero
			String exponent = getFormattedNumber(result, "0.E0");
			if ( result != 0 && (displayResult.length() > maxLength || displayResult.equals("0") || displayResult.equals("-0"))) {
				// Fraction digits are whatever room the limit leaves after the exponent form's
				// length and one more character, so a longer exponent gets fewer digits.
				decimalCount = maxLength - exponent.length() -1;
				format = "0.";
				for (int i = 0; i < decimalCount; i++) {
					format += "0";
				}
				format += "E0";
				displayResult = getFormattedNumber(result, format );
			}
			displayText = displayResult;
			showDisplay();
		}
	}
    private String getFormattedNumber(double n, String format){
		// US symbols keep '.' as the decimal separator, so the zero-trimming above and
		// Double.valueOf in getCurrentInput agree on any device locale.
		NumberFormat numberFormat = new DecimalFormat(format, new DecimalFormatSymbols(Locale.US));
		return numberFormat.format(n);
    }
	private void addNumber(final String value){
		if (startNewInput || isError){
			displayText = "0";
			startNewInput = false;
			isError = false;
		}
		// A second dot is ignored, and digits stop once the length limit is reached.
		if (value == "." && displayText.contains("."))
			return;
		if (displayText.length() >= getMaxDisplayLength())
			return;
		
		// A lone zero is replaced by the digit and its sign is kept, so "-0" then 5 gives "-5",
		// while a dot appends to give "0.".
		if ((displayText.equals("0") || displayText.equals("-0")) && !(value == "."))
		{
			if (displayText.startsWith("-"))
				displayText = "-" + value;
			else
				displayText = value;
		}
		else
		{
			displayText = displayText + value;
		}
		showDisplay();
	}
	private int getMaxDisplayLength(){
		// For example "-1234567" has 8 characters but still accepts one more digit.
		return (displayText.startsWith("-")) ? MAX_NUMBER_LENGTH + 1 : MAX_NUMBER_LENGTH;
	}
	private void calc(Operators operator){
   		// A pending operator is applied only when the next operator or equals is pressed, using
   		// the display as its right operand: for 2 + 3 =, pressing + stores 2 and pressing = adds
   		// 3. None and Equal take the input as the result. Before any new input nothing is applied,
   		// so a second operator only replaces the first.
   		if (!startNewInput)
   		switch(currentOperator) {
		case None:
		case Equal:
			result = getCurrentInput();
			break;

		case Add:
			result +=  getCurrentInput();
			break;
			
		case Subtract:
			result -=  getCurrentInput();
			break;
			
		case Multiply:
			result *=  getCurrentInput();
			break;
			
		case Divide:
			// Dividing by zero shows Error, zeroes result and forces the next operator to None, so
			// the next calc takes the new input as the result.
			if (getCurrentInput() != 0)
				result /=  getCurrentInput();
			else
			{
				result = 0;
				isError = true;
				operator = Operators.None;
			}
			break;
     }
		// The result is shown before currentOperator changes, and startNewInput makes the next
		// digit begin a new number.
		showResult();
    	currentOperator = operator;
    	startNewInput = true;
	}
	private double getCurrentInput(){
		// The "Error" text is read as zero instead of being parsed.
		return (displayText.equals("Error")) ? 0 : Double.valueOf(displayText);
	}
}
