CREATE TABLE dataparts (_id INTEGER PRIMARY KEY, dataid INTEGER, header TEXT, subheader TEXT, imagefile TEXT, content TEXT, maincategory TEXT, refid TEXT, fav INTEGER);
INSERT INTO dataparts VALUES (1, 101, 'Laws of Motion', 'Second law', '', '<b>F = m a</b><br/>F: force (N), m: mass (kg), a: acceleration (m/s<sup>2</sup>)', 'Mechanics', '0', 0);
INSERT INTO dataparts VALUES (2, 102, 'Laws of Motion', 'Momentum', '', '<b>p = m v</b><br/>p: momentum (kg m/s), m: mass (kg), v: velocity (m/s)', 'Mechanics', '0', 0);
INSERT INTO dataparts VALUES (3, 103, 'Kinematics', 'Velocity', '', '<b>v = u + a t</b><br/>v: final velocity, u: initial velocity (m/s), a: acceleration, t: time (s)', 'Mechanics', '0', 0);
INSERT INTO dataparts VALUES (4, 201, 'Ohm Law', 'Voltage', 'ohms_law.png', '<b>V = I R</b><br/>V: voltage (V), I: current (A), R: resistance (&#937;)', 'Electricity', '1', 0);
INSERT INTO dataparts VALUES (5, 202, 'Power', 'Electric power', '', '<b>P = V I</b><br/>P: power (W), V: voltage (V), I: current (A)', 'Electricity', '0', 0);
